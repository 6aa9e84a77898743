/*
 * Keeps one process-wide instance whose logged-in user HttpHelper reads on each request to decide
 * whether to send a token header.
 */
package top.zaltalor.portal.app;

import top.zaltalor.portal.data.User;

/**
 * Holds the logged-in user in memory; null until login.
 */
public class UserManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final UserManager userManager = new UserManager();

    /**
     * Stays null until cacheUser runs and again after clearCacheUser.
     */
    private User loginUser;

    public static UserManager getUserManager() {
        return userManager;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void cacheUser(User user) {
        loginUser = user;
    }

    public void clearCacheUser() {
        loginUser = null;
    }
}
