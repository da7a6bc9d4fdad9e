// Stand-in for IndexableRecyclerView's IndexableEntity: a row that gives the text it is indexed by and takes the
// pinyin worked out for it.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
