/*
 * Stand-in for the push service's registration token (Firebase Cloud Messaging). The served firebase-messaging
 * gets its token from Google's servers through Google Play services, which this machine has not; it takes the
 * token from a FirebaseInstanceIdInternal component instead when the app has one. This registrar (named in the
 * manifest's ComponentDiscoveryService, as the library registrars are) provides that component: a token made on
 * this machine for this app install, kept in the app's preferences until deleted, and told to the listeners
 * firebase-messaging adds when a new one is made.
 */
package standin.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServiceStandIn implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new InstallToken(container.get(Context.class)))
                .build());
    }

    /** The install's id and token, kept in the preferences file "standin.push". */
    static final class InstallToken implements FirebaseInstanceIdInternal {
        private final SharedPreferences prefs;
        private final SecureRandom random = new SecureRandom();
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        InstallToken(Context context) {
            prefs = context.getApplicationContext().getSharedPreferences("standin.push", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = randomText(16);
                prefs.edit().putString("id", id).commit();
            }
            return id;
        }

        @Override
        public String getToken() {
            String token;
            synchronized (this) {
                token = prefs.getString("token", null);
                if (token != null) {
                    return token;
                }
                token = getId() + ":APA91b" + randomText(105);
                prefs.edit().putString("token", token).commit();
            }
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            prefs.edit().remove("token").commit();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }

        private String randomText(int bytes) {
            byte[] b = new byte[bytes];
            random.nextBytes(b);
            return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }
}
