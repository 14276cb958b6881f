/*
 * Genders with the numeric codes sent as the gender query parameter.
 */
package jp.a.a.a.login.advert.task;

public enum Gender {
    MALE(1),
    FEMALE(2);

    private final int code;

    private Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
