// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2, not served at the Room version the app
// uses): RxRoom.createSingle, which the Room DAOs returning Single call. The query runs on each subscription;
// an empty result the DAO reports as EmptyResultSetException fails the Single, as Room's does.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
  public static <T> Single<T> createSingle(final Callable<T> callable) {
    return Single.create(emitter -> {
      try {
        emitter.onSuccess(callable.call());
      } catch (EmptyResultSetException e) {
        emitter.tryOnError(e);
      }
    });
  }
}
