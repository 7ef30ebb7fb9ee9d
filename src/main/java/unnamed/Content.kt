package unnamed

import android.content.Context
import bf.islam.app.R

/** A text line of the app's own composables. */
fun texte(composer: Composer, value: String) =
    Material.Text(
        value, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(Locals.LocalTypography) as Typography).bodyMedium,
        composer, 0, 0, 131070
    )

fun chaine(composer: Composer, id: Int, vararg args: Any?): String =
    (composer.consume(Locals.LocalContext) as Context).getString(id, *args)

/** A button showing a string resource. */
fun bouton(composer: Composer, id: Int, onClick: () -> Unit) =
    Material.TextButton({ onClick() }, null, false, null, null, null, libelle3(id), composer, 0)

/** Button content showing a string resource. */
fun libelle3(id: Int): Function3<Any?, Any?, Any?, Any?> = { _, composer, _ -> texte(composer as Composer, chaine(composer, id)) }

fun libelle2(id: Int): (Any?, Any?) -> Any? = { composer, _ -> texte(composer as Composer, chaine(composer, id)) }

/** The app's composable singletons. */
object ComposableSingletons {
    @JvmField
    val lienSite: Any = libelle3(R.string.lien_site)

    @JvmField
    val lienEspace: Any = libelle3(R.string.lien_espace)

    @JvmField
    val lienInscription: Any = libelle3(R.string.lien_inscription)

    @JvmField
    val chargement: Any = { _: Any?, composer: Any?, _: Any? -> (composer as Composer).emit("chargement"); Unit }

    @JvmField
    val nomUtilisateur: Any = libelle2(R.string.nom_utilisateur)

    @JvmField
    val motDePasse: Any = libelle2(R.string.mot_de_passe)

    @JvmField
    val actionCompte: Any = libelle3(R.string.action_compte)

    @JvmField
    val seDeconnecter: Any = libelle3(R.string.se_deconnecter)

    @JvmField
    val deconnexionQuestion: Any = libelle2(R.string.deconnexion_question)
}

/** Account notes under the details and the login form. */
object AccountNotes {
    /** Without a membership, how to get one. */
    @JvmStatic
    fun aideAdhesion(account: Account, appInfo: AppInfo?, composer: Composer, changed: Int) {
        val contact = appInfo?.contactAddress
        if (account.membership == null && contact != null) texte(composer, chaine(composer, R.string.aide_adhesion, contact))
    }

    /** Where to ask for an account. */
    @JvmStatic
    fun aideCompte(appInfo: AppInfo?, composer: Composer, changed: Int) {
        val contact = appInfo?.contactAddress ?: return
        texte(composer, chaine(composer, R.string.aide_compte, contact))
    }
}

/** The open-page locals: a page opened as logged out, or as logged in. */
object PageLocals {
    @JvmField
    val LocalOuvrirPage = CompositionLocal("LocalOuvrirPage")

    @JvmField
    val LocalOuvrirPageConnecte = CompositionLocal("LocalOuvrirPageConnecte")
}
