// Stand-in for IndexableRecyclerView's EntityWrapper: one row of the indexed list, either the title of a letter
// section or an entity of that section with its position in the list given to setDatas.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    final String indexTitle;
    final String pinyin;
    final T data;
    final int originalIndex;

    EntityWrapper(String indexTitle, String pinyin, T data, int originalIndex) {
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
        this.originalIndex = originalIndex;
    }

    boolean isTitle() {
        return data == null;
    }
}
