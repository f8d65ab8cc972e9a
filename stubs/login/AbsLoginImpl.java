// Stand-in for the third-party sign-in SDK: no provider is reachable, so login() fails unless a test's own
// call to setAccount named the account to sign in.
package login;

import indi.shinado.piping.account.AbsLogin;
import indi.shinado.piping.account.UserInfo;

public class AbsLoginImpl extends AbsLogin {
    private static String platform;
    private static UserInfo account;

    /** Test only: the platform ("ARIS-Email", "ARIS-Phone" or another) and account the next logins return. */
    public static void setAccount(String platform, UserInfo account) {
        AbsLoginImpl.platform = platform;
        AbsLoginImpl.account = account;
    }

    @Override
    public void login() {
        if (account == null) listener.onFailed();
        else listener.onSucceed(platform, account, null);
    }
}
