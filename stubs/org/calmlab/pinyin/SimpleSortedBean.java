/* Stand-in for the pinyin sorting library's result (see SimpleSorter). */
package org.calmlab.pinyin;

import java.util.List;

public class SimpleSortedBean {

    /** One row of the sorted list: a letter header (type 1) or an item under its letter. */
    public static class SimpleSortedChildBean {
        private final int type;
        private final char mCharacter;
        private final Object data;

        SimpleSortedChildBean(int type, char mCharacter, Object data) {
            this.type = type;
            this.mCharacter = mCharacter;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public char getmCharacter() {
            return mCharacter;
        }

        public Object getData() {
            return data;
        }
    }

    private final List<SimpleSortedChildBean> data;

    SimpleSortedBean(List<SimpleSortedChildBean> data) {
        this.data = data;
    }

    public List getData() {
        return data;
    }
}
