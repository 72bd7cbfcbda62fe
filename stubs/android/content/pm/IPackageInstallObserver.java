/*
 * Stand-in for the removed hidden android.content.pm.IPackageInstallObserver (API 35 keeps only
 * IPackageInstallObserver2): the install-result callback of the older
 * PackageManager.installPackage, which the receiving side implements.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        /**
         * Without onTransact, incoming calls never reach packageInstalled, unlike the generated
         * stub.
         */
        public Stub() {
            attachInterface(this, "android.content.pm.IPackageInstallObserver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
