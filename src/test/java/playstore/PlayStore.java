/*
 * Makes the Play Billing bind intent resolve under Robolectric. The package manager learns of a
 * service component with a filter for BillingService.BIND_ACTION, and the shadow application hands
 * the given binder to any bind to that component.
 */
package playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.test.core.app.ApplicationProvider;

/** Registers a billing service stand-in with Robolectric for the Play Billing library's bind intent. */
public final class PlayStore {
    private PlayStore() {
    }

    public static void install(IBinder service) {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName name = new ComponentName(BillingService.PACKAGE, BillingService.class.getName());
        // Installing twice does not add the service twice.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BillingService.BIND_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
    }
}
