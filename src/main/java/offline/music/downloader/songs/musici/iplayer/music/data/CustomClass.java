/*
 * Describes a selectable class entry that Gson parses from class_id, class_title, custom_id and
 * image, plus a local selection flag. clone and copy both make a shallow field-by-field copy
 * through Object.clone. compareTo orders entries by the selection flag alone.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomClass implements Serializable, Cloneable, Comparable {

    @SerializedName("class_id")
    private long classId;

    @SerializedName("class_title")
    private String title;

    @SerializedName("custom_id")
    private long customId;

    @SerializedName("image")
    private String image;

    private boolean isSelected;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // copy cannot hit CloneNotSupportedException here, because the class implements Cloneable.
        return this.copy();
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing against a non-CustomClass throws ClassCastException.
        // Comparing against null throws NullPointerException inside compareSelected.
        return compareSelected((CustomClass) o);
    }

    public String getTitle() {
        return title;
    }
    public long getClassId(){
        return classId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public CustomClass copy() {
        try {
            // Object.clone copies the fields one by one, so the clone shares the same title and
            // image strings, which are immutable.
            return (CustomClass)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "CustomClasses{" +
                "classId=" + classId +
                ", title='" + title + '\'' +
                ", customId=" + customId +
                ", image='" + image + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    // Selected items sort before unselected ones
    public int compareSelected(CustomClass obj){
        // If this entry is selected and the other is not, the result is 0 - 1 = -1. If both carry
        // the same flag, the result is 0, so a stable sort keeps their earlier order.
        return (obj.isSelected()?1:0) - (isSelected()?1:0);
    }
}
