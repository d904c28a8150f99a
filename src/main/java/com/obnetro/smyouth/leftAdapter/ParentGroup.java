/*
 * Expandable group of NavChild items with a title and a cid. The library receives the title and
 * items through super, and the same title and list are also kept in fields here for direct access.
 */
package com.obnetro.smyouth.leftAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ParentGroup extends ExpandableGroup <NavChild>{
    private String cid;
    private String tittle;
    private List<NavChild> navChildList;

    public String getCid() {
        return cid;
    }

    public List<NavChild> getNavChildList() {
        return navChildList;
    }
    public ParentGroup(String title, List<NavChild> items, String cid ) {
        super(title, items);
        this.tittle=title;
        this.cid=cid;
        this.navChildList=items;
    }
    public String getTittle(){
        return tittle;
    }

    /**
     * Two groups are equal when their cids match ignoring case, for example "A1" and "a1"; titles
     * and items are not compared. A null cid on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        if(!(obj instanceof ParentGroup)){
            return false;
        }
        ParentGroup parent=(ParentGroup)obj;
        if (this.getCid().equalsIgnoreCase(parent.getCid())){
            return true;
        }
        return false;
    }
}
