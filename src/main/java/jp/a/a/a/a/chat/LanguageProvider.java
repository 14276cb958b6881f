/*
 * Answers the locale selector used by ChatConnection.resolveLanguage with a fixed tag for each of
 * three locales: ja-jp, en-us or zh-tw.
 */
package jp.a.a.a.a.chat;

import jp.zalrenix.locale.LocaleSelector;

class LanguageProvider implements LocaleSelector {
    final ChatConnection chat;

    LanguageProvider(ChatConnection connection) {
        chat = connection;
    }

    /**
     * The Object-returning selector methods return the String getters' values, so resolveLanguage
     * can cast the result to String.
     */
    @Override
    public Object getZhTw() {
        return getChinese();
    }

    @Override
    public Object getEnUs() {
        return getEnglish();
    }

    public String getJapanese() {
        return "ja-jp";
    }

    public String getEnglish() {
        return "en-us";
    }

    public String getChinese() {
        return "zh-tw";
    }

    @Override
    public Object getJaJp() {
        return getJapanese();
    }
}
