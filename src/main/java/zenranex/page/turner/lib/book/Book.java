/*
 * Gson-mapped book record whose title, abbreviation and chapter list are filled from the JSON keys
 * "title", "abr" and "chapters" after the no-argument constructor runs. Getters expose only the
 * title and the chapters. Equality, hashing and the text form all cover the same three fields, and
 * two null fields count as equal.
 */
package zenranex.page.turner.lib.book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class Book implements Serializable {

    @SerializedName("title")
    private String title;


    @SerializedName("abr")
    private String abbr;

    @SerializedName("chapters")
    private List<Chapter> chapters;


    public Book() {
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<Chapter> getChapters() {
        return this.chapters;
    }


    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise every field must match under
        // null-safe comparison, and chapter lists compare element by element through
        // Chapter.equals.
        if (this != other) {
            if ((other instanceof Book)) {
                Book book = (Book) other;
                if ((Objects.equals(this.title, book.title)) && (Objects.equals(this.abbr, book.abbr)) && (Objects.equals(this.chapters, book.chapters)))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int titleHash;
        if (str != null) {
            titleHash = str.hashCode();
        } else {
            titleHash = 0;
        }
        str = this.abbr;
        int abbrHash;
        if (str != null) {
            abbrHash = str.hashCode();
        } else {
            abbrHash = 0;
        }
        List list = this.chapters;
        int chaptersHash;
        if (list != null) {
            chaptersHash = list.hashCode();
        } else {
            chaptersHash = 0;
        }
        // Each null field counts as 0; for example, a book with only a title set hashes to that
        // title's hash times 961.
        return (titleHash * 31 + abbrHash) * 31 + chaptersHash;
    }

    @Override
    public String toString() {
        return "Book(title=" + this.title + ", abr=" + this.abbr + ", chapters=" + this.chapters + ")";
    }

}
