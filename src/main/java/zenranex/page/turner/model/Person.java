package zenranex.page.turner.model;

import com.google.firebase.auth.FirebaseUser;

/**
 * The person behind an attempt. The no-argument constructor is for the database, which fills the
 * fields; image is null when the user has no photo.
 */
public final class Person {

    private String id;

    private String name;

    private String image;


    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public Person(FirebaseUser user) {
        this.id = user.getUid();
        this.name = user.getDisplayName();
        this.image = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
    }

    public Person() {
    }
}
