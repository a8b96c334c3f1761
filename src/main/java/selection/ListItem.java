package selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a list dialog.
 */
public final class ListItem implements Parcelable {

    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(final Parcel source) {
            return new ListItem(source.readString());
        }

        @Override
        public ListItem[] newArray(final int size) {
            return new ListItem[size];
        }
    };

    private final String text;

    /**
     * @param text the text shown
     */
    public ListItem(final String text) {
        this.text = text;
    }

    /**
     * @return the text shown
     */
    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(text);
    }
}
