/*
 * Describes one stream as a type, a server string and a stream name parsed from a
 * "type:server,name" value, plus a mutable enabled flag. parse splits the value, isRtmp classifies
 * the server by its scheme prefix, and matchesName combines that check with a name comparison;
 * StreamSlots relies on isEnabled and matchesName.
 */
package jp.a.a.a.a.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ストリーム情報
 */
public class StreamInfo {
    private static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9_\\+]+):(.+)");

    private final String type;
    private final String name;
    private final String server;
    private boolean enabled;

    public StreamInfo(String type, String server, String name) {
        this.type = type;
        this.server = server;
        this.name = name;
    }

    /**
     * case フォーマットをパースしてインスタンスを生成します。
     *
     * @param param ストリーム情報
     * @return ストリーム情報、パースできない場合は null
     */
    public static StreamInfo parse(String param) {
        Matcher matcher = PATTERN.matcher(param);
        if (!matcher.find()) {
            return null;
        }
        String type = matcher.group(1);
        String rawData = matcher.group(2);
        String serverId = "";
        // Without a comma the whole value becomes the server and the name stays "".
        String believeLevel = rawData;
        int index = rawData.indexOf(",");
        if (index != -1) {
            serverId = rawData.substring(index + 1);
            believeLevel = rawData.substring(0, index);
            int nameIndex = serverId.indexOf("?");
            if (nameIndex != -1) {
                serverId = serverId.substring(0, nameIndex);
            }
        }
        // The argument order matches the constructor's (type, server, name).
        return new StreamInfo(type, believeLevel, serverId);
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * RTMP ストリームかどうかをチェック
     */
    public boolean isRtmp() {
        // Decides by the server's prefix alone against four fixed schemes; a null server throws
        // NullPointerException.
        return this.server.startsWith("rtmp:")
                || this.server.startsWith("akamai:")
                || this.server.startsWith("limelight:")
                || this.server.startsWith("rtmpe:");
    }

    /**
     * 指定したストリーム ID が RTMP のストリーム ID と一致するか確認
     */
    public boolean matchesName(String streamName) {
        return isRtmp() && this.name.equals(streamName);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        StreamInfo other = (StreamInfo) obj;
        // equals and hashCode use enabled, type and server but ignore name, so streams differing
        // only by name are equal; because enabled is mutable, changing it alters the hash of an
        // instance held in a hash-based collection.
        if (enabled != other.enabled) {
            return false;
        }
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        }
        else if (!type.equals(other.type)) {
            return false;
        }
        if (server == null) {
            if (other.server != null) {
                return false;
            }
        }
        else if (!server.equals(other.server)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((server == null) ? 0 : server.hashCode());
        return result;
    }
}
