/*
 * Holds one bill's details as eight plain String fields with getters and setters. It does no
 * parsing, checking or conversion, so amounts, dates and statuses stay in whatever text form the
 * caller supplies. An instance can be built empty and filled by setters, or filled at once by the
 * eight-argument constructor.
 */
package in.co.Zenrivo.zenrivo.common_model;

public class Bill_Model {
    /**
     * Fields have package access, so other classes in this package can read or write them without
     * the accessors. The remaining six fields are declared after the accessors, at the end of the
     * class.
     */
    String arr;
    String billAmount;

    public Bill_Model() {
    }

    /**
     * Arguments are positional and all Strings, so the compiler cannot catch two swapped values.
     * The issue date comes before the due date here, the reverse of the accessor order.
     */
    public Bill_Model(String arr, String billAmount, String billNo, String connectionStatus, String currBillIssueDate, String currBillDueDate, String meterStatus, String previous_Due) {
        this.arr = arr;
        this.billAmount = billAmount;
        this.billNo = billNo;
        this.connectionStatus = connectionStatus;
        this.currBillIssueDate = currBillIssueDate;
        this.currBillDueDate = currBillDueDate;
        this.meterStatus = meterStatus;
        this.previous_Due = previous_Due;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public String getCurrBillDueDate() {
        return currBillDueDate;
    }

    public void setCurrBillDueDate(String currBillDueDate) {
        this.currBillDueDate = currBillDueDate;
    }

    public String getCurrBillIssueDate() {
        return currBillIssueDate;
    }

    public void setCurrBillIssueDate(String currBillIssueDate) {
        this.currBillIssueDate = currBillIssueDate;
    }

    public String getMeterStatus() {
        return meterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        this.meterStatus = meterStatus;
    }

    public String getPrevious_Due() {
        return previous_Due;
    }

    public void setPrevious_Due(String previous_Due) {
        this.previous_Due = previous_Due;
    }

    String billNo;
    String connectionStatus;
    String currBillIssueDate;
    String currBillDueDate;
    String meterStatus;
    String previous_Due;
}
