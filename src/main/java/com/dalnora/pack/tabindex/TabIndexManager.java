/*
 * Holds the tab entries as one shared static list, filled from a JSON array read from a local
 * file. getIndexSettings loads that file only while the list is empty. parseList rebuilds the list
 * in place, drops forbidden entries and sorts the rest by index. loadLocalSettings returns that
 * same list even when reading or parsing fails.
 */
package com.dalnora.pack.tabindex;

import android.content.Context;

import com.appbox.baseutils.AppGlobals;
import com.appbox.baseutils.FileUtils;
import com.appbox.baseutils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * TabIndex
 *
 */
public class TabIndexManager {
    /**
     * Shared by every method here and returned to callers directly, so later parsing changes lists
     * they already hold.
     */
    public static List<TabIndexItem> tabIndexList = new ArrayList<>();
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static class TabIndexItem implements Comparable<TabIndexItem> {
        public int sortIndex = -1;                      //索引
        public int forbidden = 0;                      //是否禁用
        public String navigationName;                   //导航入口名称
        public String navigationKey;                    //导航入口标识
        public String selectedResource;                 //选中资源
        public String unselectedResource;               //未选中资源


        @Override
        public int compareTo(TabIndexItem o) {
            return compareByIndex(o);
        }

        public int compareByIndex(TabIndexItem other) {
            // Sorts in ascending sortIndex order: entries with index 2 and 5 give -3, so the
            // index-2 entry comes first.
            return this.sortIndex - other.sortIndex;
        }


        public static List<TabIndexItem> parseList(JSONArray jsonArray) {
            try {
                // A null or empty array leaves the current entries untouched rather than clearing
                // them.
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return tabIndexList;
                }
                tabIndexList.clear();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    TabIndexItem item = new TabIndexItem();
                    // optInt yields 0 for a missing field, so an entry without index or forbid
                    // gets sort index 0 and stays enabled.
                    item.sortIndex = jsonArray.getJSONObject(i).optInt("index");
                    item.navigationKey = jsonArray.getJSONObject(i).optString("navigation_key");
                    item.navigationName = jsonArray.getJSONObject(i).optString("navigation_name");
                    item.forbidden = jsonArray.getJSONObject(i).optInt("forbid");
                    item.selectedResource= jsonArray.getJSONObject(i).optString("selectedRes");
                    item.unselectedResource = jsonArray.getJSONObject(i).optString("unSelectedRes");

                    // Only entries whose forbid value is 0 become tabs.
                    if (item.forbidden == 0) {
                        tabIndexList.add(item);
                    }
                }
                Logger.d("requestTabIndexConfig", "indexSettingsList.size = " + tabIndexList.size());
            } catch (Exception e) {
            }
            // Runs even after an exception, so entries parsed before the failure are still kept
            // and sorted.
            Collections.sort(tabIndexList);
            return tabIndexList;
        }


    }

    /**
     * 加载本地记录
     *
     */
    public static List<TabIndexItem> loadLocalSettings() {
        try {
            Context context = AppGlobals.getContext();
            File file = context.getFileStreamPath("TabIndexConfig.txt");
            String localSettings = FileUtils.readFile(file);
            Logger.d("TabIndexManager", "preloadLocalSettings: " + localSettings);
            // Unreadable or non-array file content lands in the catch below, which hands back the
            // current list.
            return TabIndexItem.parseList(new JSONArray(localSettings));
        } catch (Exception e) {
        }
        return tabIndexList;
    }


    /**
     * 获取TabIndex配置
     *
     */
    public static List<TabIndexItem> getIndexSettings() {
        if (tabIndexList == null || tabIndexList.size() == 0) {
            tabIndexList = loadLocalSettings();
            return tabIndexList;
        } else {
            Logger.d("requestTabIndexConfig", "getIndexSettingsList.size = " + tabIndexList.size());
            return tabIndexList;
        }
    }

}
