/*
 * Maps a tab, given either by a numeric type or by the navigation key of a configured tab entry,
 * to the fully qualified class name of the fragment that shows it; both lookups fall back to the
 * answer video fragment name.
 */
package com.dalnora.pack.tabindex;

import com.dalnora.pack.fragment.task.TaskFragment;
import com.dalnora.pack.fragment.video.AnswerVideoFragment;
import com.dalnora.pack.fragment.withdraw.WithDrawFragment;

import java.util.List;

/**
 * 多tab解析类
 *
 */
public class TabFragmentResolver {
    /**
     * 根据指定类型获取对应的fragment名字
     *
     * @param type 类型
     */
    public static String getFragmentNameByType(int type) {
        // Preset to the answer video fragment so that any type other than 0, 1 or 2 still yields a
        // name.
        String fragmentName = AnswerVideoFragment.class.getName();
        switch (type) {
            case 0:
                fragmentName = AnswerVideoFragment.class.getName();
                break;
            case 1:
                fragmentName = TaskFragment.class.getName();
                break;
            case 2:
                fragmentName = WithDrawFragment.class.getName();
                break;
        }
        return fragmentName;
    }

    /**
     * 根据入口key获取对应的fragment名字
     *
     * @param indexSettings indexSettings配置文件
     * @param position      入口位置
     */

    public static String getFragmentNameByKey(List<TabIndexManager.TabIndexItem> indexSettings, int position) {
        String fragmentName = AnswerVideoFragment.class.getName();
        // A null or empty list skips the lookup and returns the preset name.
        if (indexSettings == null || indexSettings.size() == 0) {
            return fragmentName;
        }

        // The position must lie within the list or get throws; a key that matches no case keeps
        // the preset name.
        switch (indexSettings.get(position).navigationKey) {
            case "key_answer_page":
                fragmentName = AnswerVideoFragment.class.getName();
                break;
            case "key_task_page":
                fragmentName = TaskFragment.class.getName();
                break;
            case "key_my_page":
                fragmentName = WithDrawFragment.class.getName();
                break;
            default:
                break;
        }
        return fragmentName;
    }
}
