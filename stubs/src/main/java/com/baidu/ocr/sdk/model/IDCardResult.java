// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.IDCardResult), which no registry serves.
package com.baidu.ocr.sdk.model;

/** A recognised ID card: the front gives name, address and number, the back the validity dates. */
public class IDCardResult {

    private Word name;
    private Word address;
    private Word idNumber;
    private Word signDate;
    private Word expiryDate;

    public Word getName() {
        return name;
    }

    public void setName(Word name) {
        this.name = name;
    }

    public Word getAddress() {
        return address;
    }

    public void setAddress(Word address) {
        this.address = address;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }

    public Word getSignDate() {
        return signDate;
    }

    public void setSignDate(Word signDate) {
        this.signDate = signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Word expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", address=" + address + ", idNumber=" + idNumber
                + ", signDate=" + signDate + ", expiryDate=" + expiryDate + "}";
    }
}
