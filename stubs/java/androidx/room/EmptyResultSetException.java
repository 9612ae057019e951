// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2, not served at the Room version the app
// uses): the error a Single query reports when its query returned no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
