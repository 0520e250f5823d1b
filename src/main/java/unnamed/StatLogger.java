package unnamed;

import com.live.puzzle.common.YuanLive;

/** Hands statistics events to the embedding app: "id" or "id|key=value". */
public class StatLogger {

    public static void log(long id) {
        YuanLive.getInstance().statistics(String.valueOf(id));
    }

    public static void log(long id, String key, CharSequence value) {
        YuanLive.getInstance().statistics(id + "|" + key + "=" + value);
    }
}
