/*
 * Parcelable model for one navigation child: a title, an image link, two ids, a parent name, an
 * int and a favorite flag. writeToParcel and the Parcel constructor use one fixed field order, so
 * both must change together. equals checks catid and the favorite flag, while hashCode uses catid
 * alone.
 */
package com.obnetro.smyouth.leftAdapter;

import android.os.Parcel;
import android.os.Parcelable;

public class NavChild implements Parcelable {
    String image;
    String cid;
    String tittle;
    String catid;
    public String getImage() {
        return image;
    }

    public String getCid() {
        return cid;
    }

    public String getTittle() {
        return tittle;
    }

    public int getImgr() {
        return imgr;
    }

    public String getCatid() {
        return catid;
    }

    public String getParent() {
        return parent;
    }

    int imgr;
    String parent;
    boolean isFavorite;
    /**
     * The Boolean is unboxed into a primitive, so passing null throws NullPointerException. navR
     * is stored as imgr.
     */
    public NavChild(String parent, String image,String cid,String tittle,int navR, String catid , Boolean isFavorite){
        this.image=image;
        this.cid=cid;
        this.tittle=tittle;
        this.imgr=navR;
        this.catid = catid;
        this.parent=parent;
        this.isFavorite = isFavorite;

    }
    /**
     * Every field is read back, in the same order writeToParcel wrote it.
     */
    protected NavChild(Parcel in) {
        tittle = in.readString();
        image = in.readString();
        cid = in.readString();
        catid = in.readString();
        parent = in.readString();
        imgr = in.readInt();
        isFavorite = in.readInt() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild NavChild objects and arrays from a Parcel.
     */
    public static final Creator<NavChild> CREATOR = new Creator<NavChild>() {
        @Override
        public NavChild createFromParcel(Parcel in) {
            return new NavChild(in);
        }

        @Override
        public NavChild[] newArray(int size) {
            return new NavChild[size];
        }
    };

    /**
     * Returns the same title as getTittle.
     */
    public String getName(){
        return tittle;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavChild)) return false;

        NavChild navChild = (NavChild) o;

        // Equal objects always share a catid, so they also share a hash code. Two entries with
        // catid "7" where only one is a favorite are unequal but still hash alike, which the
        // hashCode contract allows.
        if (isFavorite() != navChild.isFavorite()) return false;
        return getCatid() != null ? getCatid().equals(navChild.getCatid()) : navChild.getCatid() == null;
    }

    @Override
    public int hashCode() {
        // A null catid hashes to 0, the same as equals treating two null catids as equal.
        return getCatid() != null ? getCatid().hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tittle);
        dest.writeString(image);
        dest.writeString(cid);
        dest.writeString(catid);
        dest.writeString(parent);
        dest.writeInt(imgr);
        // A Parcel has no boolean writer here, so the flag is stored as the int 1 or 0; the reader
        // treats any nonzero value as true.
        dest.writeInt(isFavorite ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
