/*
 * Holds one previous inspection entry (a report URL, a nullable row number and four display
 * strings) and lets it be passed between Android components as a Parcelable. A Parcel is read back
 * by position, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order. CREATOR routes all unparcelling through that constructor. The no-argument constructor
 * plus the setters let code build an entry one field at a time.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviousInspectionsdata implements Parcelable {

    private String ReportUrl;
    /**
     * A boxed Long so it can be null; parcelling marks the null case with a leading flag byte.
     */
    private Long hdn_ROW;
    private String InspectionCode;
    private String InspectionDate;
    private String Checklist;
    private String EmployeeName;

    public PreviousInspectionsdata(Parcel in) {
        // Flag byte 0 means writeToParcel saw null and wrote no long, so nothing more is read for
        // this field; any other flag is followed by the long value.
        if (in.readByte() == 0) {
            hdn_ROW = null;
        } else {
            hdn_ROW = in.readLong();
        }
        // Reads the strings in the order writeToParcel writes them: code, date, checklist,
        // employee name, URL. Reordering either side would shift every later value into the wrong
        // field.
        InspectionCode = in.readString();
        InspectionDate = in.readString();
        Checklist = in.readString();
        EmployeeName = in.readString();
        ReportUrl = in.readString();
    }

    public String getChecklist() {
        return Checklist;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public Long getHdn_ROW() {
        return hdn_ROW;
    }

    public String getInspectionCode() {
        return InspectionCode;
    }

    public String getInspectionDate() {
        return InspectionDate;
    }

    public String getReportUrl() {
        return ReportUrl;
    }

    public void setChecklist(String checklist) {
        Checklist = checklist;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public void setHdn_ROW(Long hdn_ROW) {
        this.hdn_ROW = hdn_ROW;
    }

    public void setInspectionCode(String inspectionCode) {
        InspectionCode = inspectionCode;
    }

    public void setInspectionDate(String inspectionDate) {
        InspectionDate = inspectionDate;
    }

    public void setReportUrl(String reportUrl) {
        ReportUrl = reportUrl;
    }

    public static final Creator<PreviousInspectionsdata> CREATOR = new Creator<PreviousInspectionsdata>() {
        @Override
        public PreviousInspectionsdata createFromParcel(Parcel in) {
            return new PreviousInspectionsdata(in);
        }

        @Override
        public PreviousInspectionsdata[] newArray(int size) {
            return new PreviousInspectionsdata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, hdn_ROW = 42 writes byte 1 and then 42, while null writes only byte 0,
        // which matches the constructor's check.
        if (hdn_ROW == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(hdn_ROW);
        }
        dest.writeString(InspectionCode);
        dest.writeString(InspectionDate);
        dest.writeString(Checklist);
        dest.writeString(EmployeeName);
        dest.writeString(ReportUrl);
    }

    @Override
    public int describeContents() {
        // Nothing written holds file descriptors, so no special content flags are reported.
        return 0;
    }

    /**
     * Creates an empty entry whose fields all start null, to be filled through the setters.
     */
    public PreviousInspectionsdata() {
    }
}
