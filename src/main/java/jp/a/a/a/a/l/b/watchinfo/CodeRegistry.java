/*
 * Shared raw map from integer code to ThreadType, filled by ThreadType's constructors.
 */
package jp.a.a.a.a.l.b.watchinfo;

import java.util.HashMap;
import java.util.Map;

class CodeRegistry {

    public static Map registry = new HashMap();
}
