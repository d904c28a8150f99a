package com.obnetro.smyouth.leftAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * iconResId holds the cid passed to the constructor, not a drawable resource id.
 */
public class ParentGroup extends ExpandableGroup <NavChild>{
    private String iconResId;
    private String tittle;
    private List<NavChild> navChildList;

    public String getResId() {
        return iconResId;
    }

    public List<NavChild> getNavChildList() {
        return navChildList;
    }
    public ParentGroup(String title, List<NavChild> items, String cid ) {
        super(title, items);
        this.tittle=title;
        this.iconResId=cid;
        this.navChildList=items;
    }
    public String getTittle(){
        return tittle;
    }

    /**
     * Groups match by cid, ignoring case. A null cid on this side throws NullPointerException.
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
        if (this.getResId().equalsIgnoreCase(parent.getResId())){
            return true;
        }
        return false;
    }
}
