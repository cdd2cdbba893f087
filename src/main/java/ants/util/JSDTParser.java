/*
 * Translates between key/value tables and subscription strings such as "k1 = v1 AND k2 = v2":
 * getSubs builds such a string and getEvt splits it back on whitespace.
 */
package ants.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JSDTParser {
    public static Hashtable getEvt(String subs) {
        StringTokenizer st = new StringTokenizer(subs);
        Hashtable evt = new Hashtable();
        int cnt = 0;
        int max = st.countTokens();

        // Tokens are consumed as key, operator and value, plus an AND when more tokens remain. For
        // "k2 = v2 AND k1 = v1", max is 7: the first pass reaches 3, skips AND to reach 4, and the
        // second pass reaches 7 and stops. Keys and values cannot contain spaces.
        while (cnt < max) {
            String keyToken = st.nextToken();
            st.nextToken(); // on ignore un equal.
            String valueToken = st.nextToken();

            cnt += 3;

            if (cnt < max) {
                st.nextToken(); // on ignore un AND entre deux.
                cnt += 1;
            }

            evt.put(keyToken, valueToken);
        }

        return evt;
    }

    static public String getSubs(Hashtable evt) {
        StringBuffer sb = new StringBuffer("");

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String value = (String)evt.get(key);

            sb.append(" " + key + " = " + value + " AND ");

            evt.put(key, value);
        }

        String jsdtSub = sb.toString();
        // Removing four characters from the final " AND " leaves one trailing space, which the
        // whitespace tokenizer in getEvt ignores.
        return jsdtSub.substring(0, jsdtSub.length() - 4);
    }
}
