// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model.BankCardResult), which no registry serves.
package com.baidu.ocr.sdk.model;

/** A recognised bank card: the number in groups of four, as printed. */
public class BankCardResult {

    private final String bankCardNumber;

    public BankCardResult(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    @Override
    public String toString() {
        return "BankCardResult{bankCardNumber=" + bankCardNumber + "}";
    }
}
