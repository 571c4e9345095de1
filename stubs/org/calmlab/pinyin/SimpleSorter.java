/*
 * Stand-in for the pinyin sorting library, which is not served here: a small working sorter. It
 * sorts items by the first pinyin letter of their toString() (pinyin4j gives the pinyin) and puts
 * a letter header before each group; what starts with no letter goes under '#'.
 */
package org.calmlab.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class SimpleSorter<T> {
    private final List<T> list;
    private SimpleSortedBean sortedBean;

    public SimpleSorter(List<T> list) {
        this.list = list;
    }

    public void executeSort() {
        List<Object[]> keyed = new ArrayList<Object[]>();
        for (T item : list) {
            keyed.add(new Object[] {pinyin(String.valueOf(item)), item});
        }
        keyed.sort((a, b) -> {
            String keyA = (String) a[0];
            String keyB = (String) b[0];
            boolean letterA = Character.isLetter(keyA.isEmpty() ? '#' : keyA.charAt(0));
            boolean letterB = Character.isLetter(keyB.isEmpty() ? '#' : keyB.charAt(0));
            return letterA != letterB ? (letterA ? -1 : 1) : keyA.compareTo(keyB);
        });
        List<SimpleSortedBean.SimpleSortedChildBean> data = new ArrayList<SimpleSortedBean.SimpleSortedChildBean>();
        char current = 0;
        for (Object[] entry : keyed) {
            String key = (String) entry[0];
            char letter = !key.isEmpty() && Character.isLetter(key.charAt(0)) ? key.charAt(0) : '#';
            if (letter != current) {
                current = letter;
                data.add(new SimpleSortedBean.SimpleSortedChildBean(1, letter, null));
            }
            data.add(new SimpleSortedBean.SimpleSortedChildBean(0, letter, entry[1]));
        }
        sortedBean = new SimpleSortedBean(data);
    }

    public SimpleSortedBean getSortedBean() {
        return sortedBean;
    }

    /** The text in lower-case pinyin letters, Chinese characters by their first reading. */
    static String pinyin(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                out.append(readings[0].replaceAll("[^a-z]", ""));
            } else {
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }
}
