package net.renverix.didaclock.status;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatusLabels {
   private static Map<String, String> labels = new LinkedHashMap<>();
    static{
        labels.put("todo", "未开始");
        labels.put("doing", "正在做");
        labels.put("done", "已完成");
    }

    public static String getLabel(String status){
        return labels.get(status);
    }

    /**
     * Scans every entry; an unknown or null label leaves the "" default in place.
     */
    public static String getKey(String currentLabel) {
        String key = "";
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            if(entry.getValue().equals(currentLabel))key = entry.getKey();
        }
        return key;
    }
}
