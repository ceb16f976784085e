/*
 * Builds the ten main-menu entries once, in the static initializer. Each entry has an id string, a
 * Vietnamese label and a drawable icon. Each is stored both in ITEMS, which keeps menu order, and
 * in ITEM_MAP, keyed by id for lookup.
 */
package minna.no.nihongo.dummy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import minna.no.nihongo.R;

/**
 * Items of the main menu.
 */
public class DummyContent {

    /**
     * An array of menu items.
     */
    public static ArrayList<DummyItem> ITEMS = new ArrayList<DummyItem>();

    /**
     * A map of menu items, by ID.
     */
    public static Map<String, DummyItem> ITEM_MAP = new HashMap<String, DummyItem>();

    static {
    	addItem(new DummyItem("1", "Bảng chữ cái", R.drawable.kana));
		addItem(new DummyItem("2", "50 bài Minna", R.drawable.study));
		addItem(new DummyItem("3", "512 từ Kanji cơ bản", R.drawable.kanji));
		addItem(new DummyItem("4", "1000 mẫu câu giao tiếp", R.drawable.phrase));
		addItem(new DummyItem("5", "1945 từ Kanji nâng cao", R.drawable.kanji_full));
		addItem(new DummyItem("6", "Thông tin tham khảo", R.drawable.reference));
		addItem(new DummyItem("7", "Luyện thi JLPT N1..N5", R.drawable.jlpt));
		addItem(new DummyItem("8", "Cài đặt và trợ giúp", R.drawable.setting));
		addItem(new DummyItem("9", "Xóa quảng cáo", R.drawable.ic_minna_pro));
		addItem(new DummyItem("10", "Thoát chương trình", R.drawable.exit));
    }

    /**
     * A repeated id would replace the earlier map entry while the list kept both.
     */
    private static void addItem(DummyItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * A menu item with its text and icon.
     */
    public static class DummyItem {
        public String id;
        public String content;
        public int icon;

        public DummyItem(String id, String content, int icon) {
            this.id = id;
            this.content = content;
            this.icon = icon;
        }

        /**
         * Returning the label means any list that shows items by toString displays the menu text.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
