package tracking;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Writes a value into the realtime database at a path built one segment at a time, e.g.
 * getInstance().addValue(userId).addValue("livetests").addValue(testId).send(3) sets
 * userId/livetests/testId to 3.
 */
public class EventBuilder {

    private DatabaseReference reference;

    private EventBuilder(DatabaseReference reference) {
        this.reference = reference;
    }

    public static EventBuilder getInstance() {
        return new EventBuilder(getReference());
    }

    public static DatabaseReference getReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public EventBuilder addValue(String segment) {
        reference = reference.child(segment);
        return this;
    }

    public void send(Object value) {
        reference.setValue(value);
    }
}
