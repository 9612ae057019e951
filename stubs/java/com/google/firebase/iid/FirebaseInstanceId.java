// Stand-in for firebase-iid's FirebaseInstanceId: the push token needs Google Play services, which no
// host here has. It hands out one token per install, kept in the app's preferences, as the real
// instance id does until it is reset.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        final String token = id;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return token;
            }

            @Override
            public String getToken() {
                // In this stub the token is the same value as getId; in firebase-iid the token is
                // issued by the server and differs from the instance id.
                return token;
            }
        });
    }
}
