package unnamed

/** Applique l'etat retenu a chaque declenchement. */
class ApplyHeldState(
    private val holder: ValueRef,
    private val applier: StateApplier
) : suspend (Trigger, TriggerInfo) -> Unit {

    override suspend fun invoke(trigger: Trigger, info: TriggerInfo) {
        // The held value must be a ViewState, or the cast throws.
        applier.applyState(holder.value as ViewState)
    }
}

/** Emet le premier choix renseigne, sinon [NoChoice]. */
class FirstChoice : suspend (ChoiceCollector, Array<Choice>) -> Unit {

    override suspend fun invoke(collector: ChoiceCollector, values: Array<Choice>) {
        // An empty array, or one holding only NoChoice, emits NoChoice.
        collector.emit(values.firstOrNull { it != NoChoice } ?: NoChoice)
    }
}
