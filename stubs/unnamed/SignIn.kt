// Stand-in for the app's sign-in service: it checks a user name and password against the accounts
// of res/raw/comptes.txt (name|password|membership, "-" for none|hide the logo) and answers invalid
// credentials otherwise.
package unnamed

import android.content.Context
import bf.islam.app.R

sealed class SignInResult {
    data class Success(val account: Account) : SignInResult()
    object InvalidCredentials : SignInResult()
}

class SignInService(context: Context) {
    private class Entry(val password: String, val account: Account)

    private val accounts: Map<String, Entry> =
        context.resources.openRawResource(R.raw.comptes).bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('|') }
            .associateTo(LinkedHashMap()) { (name, password, membership, hideLogo) ->
                name to Entry(password, Account(name, membership.takeIf { it != "-" }?.let(::Membership), hideLogo == "oui"))
            }

    fun signIn(name: String, password: String): SignInResult {
        val entry = accounts[name.trim()]
        return if (entry != null && entry.password == password) SignInResult.Success(entry.account) else SignInResult.InvalidCredentials
    }

    /** The account still held under this name, or null once deleted. */
    fun account(name: String): Account? = accounts[name]?.account
}
