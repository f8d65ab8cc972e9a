package indi.shinado.piping.account;

/** Posted when a login ends; user is null when it was abandoned. */
public class UserLoginEvent {
    public final UserInfo user;

    public UserLoginEvent(UserInfo user) {
        this.user = user;
    }
}
