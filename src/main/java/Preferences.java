import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The remembered values (user, password, status, Twitter credentials),
 * kept as one record a key in the MIDP record store of the given name.
 */
public class Preferences {

    private final String mRecordStoreName;
    private final Hashtable mHashtable = new Hashtable();

    public Preferences(String recordStoreName) throws RecordStoreException {
        mRecordStoreName = recordStoreName;
        RecordStore rs = RecordStore.openRecordStore(mRecordStoreName, true);
        try {
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
                mHashtable.put(in.readUTF(), in.readUTF());
            }
            re.destroy();
        } catch (IOException ioe) {
            throw new RecordStoreException(ioe.toString());
        } finally {
            rs.closeRecordStore();
        }
    }

    public String get(String key) {
        return (String) mHashtable.get(key);
    }

    public void put(String key, String value) {
        mHashtable.put(key, value);
    }

    public void save() throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(mRecordStoreName, true);
        try {
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                rs.deleteRecord(re.nextRecordId());
            }
            re.destroy();
            Enumeration keys = mHashtable.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(key);
                out.writeUTF((String) mHashtable.get(key));
                byte[] record = bytes.toByteArray();
                rs.addRecord(record, 0, record.length);
            }
        } catch (IOException ioe) {
            throw new RecordStoreException(ioe.toString());
        } finally {
            rs.closeRecordStore();
        }
    }
}
