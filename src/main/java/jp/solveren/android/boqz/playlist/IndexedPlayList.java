/*
 * Keeps a title, the caller's item list by reference and a current position into that list. The
 * position is stored without range checks, so getCurrentItem relies on callers such as
 * PlayListLoadDoneCallback having validated it.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

/**
 * インデックス管理されるプレイリスト
 */
public class IndexedPlayList implements PlayList {

    private final String title;
    private final List items;
    // 現在の再生位置
    private int index;


    public IndexedPlayList(String title, List items,int index){
        this.title = title;
        this.items = items;
        this.index = index;
    }


    @Override
    public int indexOf(String id){
        // A linear scan that returns the first match: for ids [a, b, a], indexOf("a") is 0 and
        // indexOf("c") is -1.
        for(int i=0; i< items.size();i++){
            PlayListItem item = (PlayListItem) items.get(i);
            if(item.getId().equals(id)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public PlayListItem getCurrentItem(){
        return (PlayListItem)this.getItems().get(this.getIndex());
    }

    @Override
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List getItems(){
        return this.items;
    }
}
