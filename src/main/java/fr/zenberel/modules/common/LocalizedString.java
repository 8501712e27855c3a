/*
 * Carries a language-keyed map of texts through Bundles. writeToParcel writes the whole HashMap as
 * one Serializable, and the Parcel constructor, called by CREATOR, reads it back.
 */
package fr.zenberel.modules.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A text in several languages, keyed by language code; passed to module fragments as an argument.
 */
public class LocalizedString implements Parcelable {

    private final HashMap<String, String> values;

    @SuppressWarnings("unchecked")
    protected LocalizedString(Parcel in) {
        // Must read exactly what writeToParcel wrote. The cast is unchecked, so the key and value
        // types are not verified here.
        values = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(values);
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are reported.
        return 0;
    }

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(Parcel in) {
            return new LocalizedString(in);
        }

        @Override
        public LocalizedString[] newArray(int size) {
            return new LocalizedString[size];
        }
    };
}
