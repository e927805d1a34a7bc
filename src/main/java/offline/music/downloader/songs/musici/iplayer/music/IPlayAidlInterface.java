/*
 * Defines a Binder interface with a single play call, plus a Stub that turns incoming transactions
 * into calls to it. The Stub registers itself under DESCRIPTOR and answers interface queries with
 * that string. For transaction code 1 it reads the arguments from the Parcel in a fixed order,
 * then calls play, which subclasses supply.
 */
package offline.music.downloader.songs.musici.iplayer.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlayAidlInterface extends IInterface {


    void play(int id, long position, boolean isLocal, float volume, double pitch, String mSearchTitle) throws RemoteException;

    abstract class Stub extends Binder implements IPlayAidlInterface {

        private static final String DESCRIPTOR = "offline.music.downloader.songs.musici.iplayer.music.IPlayAidlInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    // Rejects the call unless the parcel's interface token equals DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the caller's write order exactly: int, long, int
                    // (nonzero means true), float, double, String. One mismatch shifts every later
                    // value.
                    play(data.readInt(),data.readLong(),0 != data.readInt(),data.readFloat(),data.readDouble(),data.readString());
                    reply.writeNoException();
                    return true;
                }

            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
