/*
 * Mutable record for one term: English text, spelling, Thai text and a date, all kept as strings
 * exactly as passed in. The first three match the termEng, termSpell and termThai extras that
 * FirebaseMessaging puts on its launch intent, though the code here never builds this class from
 * that intent.
 */
package com.sollemex.engconver1.info;

public class TerminologyInfo {
     String termEng;
     String  termSpell;
     String  termThai;
     /**
      * A plain string, so no date format is parsed or checked here.
      */
     String  termDate;

    public TerminologyInfo(String termEng, String termSpell, String termThai, String termDate) {
        this.termEng = termEng;
        this.termSpell = termSpell;
        this.termThai = termThai;
        this.termDate = termDate;
    }

    public String getTermEng() {
        return termEng;
    }

    public void setTermEng(String termEng) {
        this.termEng = termEng;
    }

    public String getTermSpell() {
        return termSpell;
    }

    public void setTermSpell(String termSpell) {
        this.termSpell = termSpell;
    }

    public String getTermThai() {
        return termThai;
    }

    public void setTermThai(String termThai) {
        this.termThai = termThai;
    }

    public String getTermDate() {
        return termDate;
    }

    public void setTermDate(String termDate) {
        this.termDate = termDate;
    }
}
