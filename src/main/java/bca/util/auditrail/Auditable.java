package bca.util.auditrail;

import java.io.Serializable;

/**
 * interface untuk mengetahui kondisi module dan data access object (Entity) yang
 * sudah diimplement akan dapat dicatat oleh Audit Trail Engine saat melakukan
 * DB Action
 */
public interface Auditable extends Serializable {
    /**
     * Fungsi
     * Audit log untuk menentukan nama module yang menjadi acuan untuk tabel 
     * yang terlah terdapat didalam modulenya
     *
     * @return nama module pada audit trail dan audit log
     */
    String getAuditModule();

    /**
     * Fungsi
     * Audit log untuk menentukan nama module untuk mendapatkan record label 
     * untuk mendapatkan nama tabel yg pertama kali masuk (untuk button save)
     * <br> text yang harus disamakan dengan yang berada di audit log (table)
     *
     * @return Nama tabel yang pertama di save pada module
     */
    String getAuditTableName();

    /**
     * Fungsi
     * Audit log untuk menentukan nama module untuk mendapatkan record label 
     * untuk mendapatkan nama field yg isi di kolom(untuk records)
     * <br> text yang harus disamakan dengan yang berada di audit log (table)
     *
     * @return String field untuk ditampilkan di records
     */
    String[] getAuditFields();

    /**
     *Fungsi 
     *Audit log untuk menentukan nama module untuk mendapatkan record label 
     * untuk mendapatkan nama PK
     * <br> text yang harus disamakan dengan yang berada di audit log (table)
     *
     * @return String untuk menentukan field yang menjadi primari key
     */
    String[] getAuditPrimaryKeyFields();
    
    /**
     * Fungsi 
     * Audit log untuk menentukan nama module untuk mendapatkan field 
     * yg nantinya akan disimpan di records database
     *
     * @return String yang menujukan nama field database pada kolom
     */
    String[] getAuditDBFields();
}
