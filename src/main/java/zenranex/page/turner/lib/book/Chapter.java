/*
 * Value holder for one chapter, read from the JSON keys "number" and "verses", and compared and
 * hashed on both ints.
 */
package zenranex.page.turner.lib.book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Chapter implements Serializable {

    @SerializedName("number")
    private int number;


    @SerializedName("verses")
    private int verses;

    /**
     * Left empty so a JSON reader can create the object and fill both fields; until then both are
     * 0.
     */
    public Chapter() {
    }

    public final int getNumber() {
        return this.number;
    }

    public final int getVerses() {
        return this.verses;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof Chapter)) {
                Chapter chapter = (Chapter) other;
                if (((this.number == chapter.number) && (this.verses == chapter.verses)))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, chapter 3 with 16 verses hashes to 3 * 31 + 16 = 109.
        return this.number * 31 + this.verses;
    }

    @Override
    public String toString() {
        return "Chapter(number=" + this.number + ", verses=" + this.verses + ")";
    }

}
