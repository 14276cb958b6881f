package jp.a.a.a.login;

import jp.zalrenix.user.UserContext;

/**
 * One login attempt. The returned context pairs the outcome with a profile that may be null.
 */
public interface Login {

    /**
     * @param userId メールアドレス または 携帯電話番号
     */
    UserContext login(String userId, String password);

}
