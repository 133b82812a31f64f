/*
 * Builds and converts date strings with SimpleDateFormat and Calendar in the device's default time
 * zone, mostly in the "yyyy-MM-dd" form. Each call creates its own formatter, so the eagerly
 * created singleton holds no shared mutable formatter state. Several helpers chain: getYoil reads
 * getYoilNum, isBusinessDay and getNextBusinessYmd build on getYoil, and getAfterMonthYmd picks
 * its start through isSmallerToday, which uses diffDay. On text that fails to parse the methods
 * fall back instead of throwing: most string helpers return their input unchanged, comparisons
 * give false and differences give 0.
 */
package com.brinorel.stockquiz.lib;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.apache.commons.lang.StringUtils;

public class DateLib {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created when the class loads, so getInstance needs no locking, unlike the lazy instance in
     * CommonLib.
     */
    private static final DateLib ourInstance = new DateLib();

    public static DateLib getInstance() {
        return ourInstance;
    }

    private DateLib() {
    }


    // 0~23 이 스트링으로 즉, 현재 시간 가져오는 함수
    public int getHour() {
        // "HH" always yields a two-digit 00 to 23 value, so the parse normally succeeds; the 0
        // default only covers a failed parse.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH", Locale.KOREA);
        Date toDate = new Date();
        String h = mSimpleDateFormat.format(toDate);

        int hour = 0;
        try {
            hour = Integer.parseInt(h);
        } catch (Exception e) {
        }

        return hour;
    }

    // 분 스트링으로 가져오는 함수
    public int getMinutes() {
        // Same approach as getHour with "mm", giving 0 to 59.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm", Locale.KOREA);
        Date toDate = new Date();
        String m = mSimpleDateFormat.format(toDate);

        int minutes = 0;
        try {
            minutes = Integer.parseInt(m);
        } catch (Exception e) {
        }

        return minutes;
    }

    // 현재년월일시분초를 가져오는 함수
    public String getToday() {
        // This is the pattern that getAfterMinutesDate, getKoreanDate10 and diffMinutes parse, so
        // the result can be passed straight back to them.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 현재년월일시분초를 가져오는 함수
    public String getToday14() {
        // Fixed width with no separators, so these values sort chronologically both as text and as
        // numbers.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }


    // 현재년월일을 가져오는 함수
    public String getYearMonthDay() {
        // Most parsing helpers here expect this form, and isBusinessDay and isSmallerToday use it
        // to stand for today.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 현재년-월-일을 가져오는 함수
    public String getYearMonthDayShort() {
        // Month and day are not zero-padded, so the 7th of March comes out as the year followed by
        // "-3-7" and does not equal the padded string from getYearMonthDay.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 앱 실행 시 화면에 보여질 체크날짜 형식
    public String getCheckDate() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 파라미터로 넣어준 날짜가 무슨 요일인지 알려주는 메소드
    private int getYoilNum(String ymd) {
        // Returns Calendar.DAY_OF_WEEK, 1 to 7, or 0 when parsing fails. The default parser is
        // lenient and ignores trailing text, so strings with a time part also work and a day such
        // as the 30th of February rolls into March.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Calendar c = Calendar.getInstance();

            // Set the calendar to sdf's date
            Date theDate = sdf.parse(ymd);
            c.setTime(theDate);

            // Get the day of week as a number
            // (i.e. 1 = Sunday, 2 = Monday, ... 7 = Saturday)
            return c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
        }

        return 0;
    }

    // 파라미터로 넣어준 날짜가 무슨 요일인지 알려주는 메소드
    public String getYoil(String ymd) {
        String yoil = "";
        // There is no default branch, so the 0 that getYoilNum returns for an unparsable date
        // leaves the empty string.
        switch (getYoilNum(ymd)) {
            case 1:
                yoil = "일";
                break; //일요일
            case 2:
                yoil = "월";
                break; // 월요일
            case 3:
                yoil = "화";
                break; // 화요일
            case 4:
                yoil = "수";
                break; // 수요일
            case 5:
                yoil = "목";
                break; // 목요일
            case 6:
                yoil = "금";
                break; // 금요일
            case 7:
                yoil = "토";
                break; // 토요일
        }
        return yoil;
    }


    // 오늘이 평일인지 휴일인지 알려주는 함수
    public boolean isBusinessDay() {
        // Only Saturday and Sunday count as non-business days; public holidays are not considered.
        String yoil = DateLib.getInstance().getYoil(DateLib.getInstance().getYearMonthDay());
        if (yoil.equals("토") || yoil.equals("일")) {
            return false;
        }
        return true;
    }

    // 입력받은 요일이 평일인지 휴일인지 알려주는 함수
    public boolean isBusinessDay(String yoil) {
        // Any other text counts as a business day, including the empty string that getYoil returns
        // for a bad date.
        if (yoil.equals("토") || yoil.equals("일")) {
            return false;
        }
        return true;
    }

    // 오늘로부터 입력받은 일수만큼 이전 년월일을 가져오는 함수
    public String getYearMonthDayPre(int day) {
        // A negative day moves forward, so getYearMonthDayPre(-3) gives the same date as
        // getYearMonthDayAft(3).
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -day);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String today = mSimpleDateFormat.format(cal.getTime());
        return today;
    }

    // 오늘로부터 입력받은 일수만큼 이후 년월일을 가져오는 함수
    public String getYearMonthDayAft(int day) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, day);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String today = mSimpleDateFormat.format(cal.getTime());
        return today;
    }

    // 입력받은 날짜로부터 입력받은 일수만큼 이전 년월일을 가져오는 함수
    public String getYearMonthDayPre(String ymd, int day) {
        // Calendar.add rolls over months and years, so day 1 on the 1st of a month gives the last
        // day of the previous month. If ymd cannot be parsed, the stack trace is printed and ymd
        // is returned unchanged.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Calendar cal = Calendar.getInstance();
            Date format = formatter.parse(ymd);

            cal.setTime(format);
            cal.add(Calendar.DATE, -day);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            String result = mSimpleDateFormat.format(cal.getTime());
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ymd;
    }

    // 입력받은 날짜로부터 입력받은 일수만큼 이후 년월일을 가져오는 함수
    public String getYearMonthDayAft(String ymd, int day) {
        // Mirror of the previous method: the 30th of a 31-day month plus 3 lands on the 2nd of the
        // next month, and an unparsable ymd comes back as is.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            Calendar cal = Calendar.getInstance();
            Date format = formatter.parse(ymd);

            cal.setTime(format);
            cal.add(Calendar.DATE, day);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            String result = mSimpleDateFormat.format(cal.getTime());
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ymd;
    }

    // 1개월 이후의 년월일을 가져오는 함수
    public String getYearMonthDayAftMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day. From the 31st, when the next month has 30 days, the result
        // is the 30th.
        cal.add(Calendar.MONTH, 1);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String nextDate = mSimpleDateFormat.format(cal.getTime());
        return nextDate;
    }

    // 입력받은 시작 날짜가 주말일 경우 평일 날짜를 가져오는 함수
    public String getNextBusinessYmd(String startDate) {
        // A Saturday moves 2 days and a Sunday 1 day, so both land on Monday. Weekdays come back
        // unchanged, and so do unparsable dates, because getYoil returns "" for them.
        String yoil = DateLib.getInstance().getYoil(startDate);
        if (yoil.equals("토")) {
            startDate = DateLib.getInstance().getYearMonthDayAft(startDate, 2);
        } else if (yoil.equals("일")) {
            startDate = DateLib.getInstance().getYearMonthDayAft(startDate, 1);
        }
        return startDate;
    }



    // 현재 년월을 가져오는 함수
    public String getYearMonth() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 현재 년월을 리턴하는데 한글로 리턴하는 함수
    public String getYearMonthStr() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy년 MM월", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 현재 월을 가져오는 함수
    public String getMonth() {
        // Always two digits, "01" to "12".
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM", Locale.KOREA);
        String today = mSimpleDateFormat.format(new Date());
        return today;
    }

    // 1개월 이전의 년월을 가져오는 함수
    public String getYearMonthPre() {
        // Calendar rolls the year back too, so in January the result is the previous year with
        // month "12".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
        String preDate = mSimpleDateFormat.format(cal.getTime());
        return preDate;
    }

    // 1개월 이전의 년월을 리턴하는데 한글로 리턴하는 함수
    public String getYearMonthPreStr() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy년 MM월", Locale.KOREA);
        String preDate = mSimpleDateFormat.format(cal.getTime());
        return preDate;
    }

    // 입력받은 년월로부터 이전달의 년월을 가져오는 함수
    public String getYearMonthPre(String preDate) {
        // Parsing "yyyy-MM" sets the day to the 1st, so stepping the month never clamps a day. An
        // unparsable preDate is returned as given.
        String yearMonth;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            Calendar cal = Calendar.getInstance();
            Date format = formatter.parse(preDate);

            cal.setTime(format);
            cal.add(Calendar.MONTH, -1);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            yearMonth = mSimpleDateFormat.format(cal.getTime());
            return yearMonth;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return preDate;
    }

    // 입력받은 년월로부터 다음달의 년월을 가져오는 함수
    public String getYearMonthAft(String preDate) {
        // Works like getYearMonthPre(String), but a parse failure is swallowed without printing a
        // stack trace before preDate is returned unchanged.
        String yearMonth;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            Calendar cal = Calendar.getInstance();
            Date format = formatter.parse(preDate);

            cal.setTime(format);
            cal.add(Calendar.MONTH, +1);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
            yearMonth = mSimpleDateFormat.format(cal.getTime());
            return yearMonth;
        } catch (ParseException e) {
        }
        return preDate;
    }

    // 현재년을 가져오는 함수
    public String getYear() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        Date toDate = new Date();
        String today = mSimpleDateFormat.format(toDate);
        return today;
    }

    // 이전년을 가져오는 함수
    public String getYearPre() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        String preDate = mSimpleDateFormat.format(cal.getTime());
        return preDate;
    }

    // 오늘로부터 입력받은 일수 후의 날짜를 리턴하는 함수
    public String getAfterDate(int day) {
        // Gives the same result as getYearMonthDayAft(int) for the same day count.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, day);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String result = mSimpleDateFormat.format(cal.getTime());
        return result;
    }


    // 입력받은 날짜와 시간으로부터 입력받은 분 후의 날짜와 시간을 리턴하는 함수
    public String getAfterMinutesDate(String ymdhis, int minute) {
        // minute may be negative; adding 20 to 23:50:00 gives 00:10:00 on the following day.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Calendar cal = Calendar.getInstance();
            Date format = formatter.parse(ymdhis);

            cal.setTime(format);
            cal.add(Calendar.MINUTE, minute);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            String result = mSimpleDateFormat.format(cal.getTime());
            return result;
        } catch (ParseException e) {

        }
        return ymdhis;
    }

    // 입력 날짜(비었거나 지났으면 오늘)로부터 입력받은 개월 후의 년월일을 리턴하는 함수
    public String getAfterMonthYmd(String ymd, int month) {
        // Three cases choose the start. A blank ymd starts from now, a ymd before today starts
        // from today's midnight, and anything else starts from ymd itself. The months are then
        // added to that start, so a past date is never extended from its own value. An unparsable
        // ymd gets a difference of 0 from isSmallerToday and so takes the third branch. Its parse
        // then throws, and ymd comes back unchanged.
        Calendar cal;
        try {
            if(StringUtils.isBlank(ymd)) {
                MyLog.d("*************** 1");
                cal = Calendar.getInstance();
            }
            else if(DateLib.getInstance().isSmallerToday(ymd)) {
                MyLog.d("*************** 2");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                cal = Calendar.getInstance();
                Date curYmd = formatter.parse(getYearMonthDay());
                cal.setTime(curYmd);
            } else {
                MyLog.d("*************** 3");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                cal = Calendar.getInstance();
                Date curYmd = formatter.parse(ymd);
                cal.setTime(curYmd);
            }

            // The day clamps as in getYearMonthDayAftMonth: the 31st plus one month into a 30-day
            // month gives the 30th.
            cal.add(Calendar.MONTH, month);

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            String result = mSimpleDateFormat.format(cal.getTime());
            return result;
        } catch (ParseException e) {

        }
        return ymd;
    }





    // 년월일시분초를 한글 년월일 형식으로 바꾸는 함수
    public String getKoreanDate10(final String ymdhis) {
        // The input must carry a time part matching "yyyy-MM-dd HH:mm:ss". A bare "yyyy-MM-dd"
        // fails to parse and is returned unchanged.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);

        try {
            String koreanDate10 = format2.format(format1.parse(ymdhis));
            return koreanDate10;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ymdhis;
    }


    // 입력받은 날짜와 오늘을 비교하는 함수 curDate ~ today : 마이너스 = 전, 플러스 = 후
    public boolean isSmallerToday(String curDate) {
        // diffDay(curDate, today) is positive only when curDate lies before today. Today itself
        // and later dates give false, and so does an unparsable curDate, because its difference is
        // 0.
        long diffDays = DateLib.getInstance().diffDay(curDate, DateLib.getInstance().getYearMonthDay());
        if (diffDays > 0) {
            /**
             * 오늘날짜가 입력받은 날짜보다 큼
             */
            return true;
        }
        return false;
    }

    // 두 날짜의 일수 차이 (endDate - beginDate)
    public long diffDay(String beginDate, String endDate) {
        long daycount = 0L;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date beginday = formatter.parse(beginDate);
            Date endday = formatter.parse(endDate);
            // Both dates parse to midnight, so dividing the millisecond gap by 86,400,000 gives
            // whole days. A begin on the 1st and an end on the 4th give 3, and reversed they give
            // -3. Any parse failure leaves 0, the same as for equal dates.
            daycount = (endday.getTime() - beginday.getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {

        }

        return daycount;
    }

    // 두 날짜시간의 분 차이 (endDate - beginDate)
    public long diffMinutes(String beginDate, String endDate) {
        long diffMinutes = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date beginday = formatter.parse(beginDate);
            Date endday = formatter.parse(endDate);
            // Integer division truncates toward zero, so a gap of 90 seconds counts as 1 minute
            // and -90 seconds as -1. Parse failures give 0.
            diffMinutes = (endday.getTime() - beginday.getTime()) / (60 * 1000);
        } catch (Exception e) {

        }

        return diffMinutes;
    }


    // 현재 날짜가 시작일과 종료일 사이에 존재하는지 알려주는 함수
    public boolean isBetweenDate(String beginDateStr, String endDateStr, String curDateStr) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate, endDate, curDate;
            beginDate = dateFormat.parse(beginDateStr);
            endDate = dateFormat.parse(endDateStr);
            curDate = dateFormat.parse(curDateStr);
            MyLog.d("TAG", "beginDate " + beginDate + " " + beginDate.getTime());
            MyLog.d("TAG", "endDate " + endDate + " " + endDate.getTime());
            MyLog.d("TAG", "curDate " + curDate + " " + curDate.getTime());
            // Both bounds are inclusive, and all three values are midnight of their dates, so any
            // trailing time text is ignored. A begin after the end always gives false, as does any
            // parse failure.
            if (beginDate.getTime() <= curDate.getTime() && curDate.getTime() <= endDate.getTime()) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    // 현재 시각이 입력받은 날짜의 23:59:59 이전인지 알려주는 함수
    public boolean isInDate(String todate) {
        if(StringUtils.isBlank(todate)) return false;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date curDate = Calendar.getInstance().getTime();
            // Appending " 23:59:59" makes the whole of todate count, up to its last second, so
            // todate is expected as a bare "yyyy-MM-dd".
            Date toDate = dateFormat.parse(todate + " 23:59:59");
            MyLog.d("TAG", "=======curDate " + curDate + " " + curDate.getTime());
            MyLog.d("TAG", "=======endDate " + toDate + " " + toDate.getTime());

            if (curDate.getTime() <= toDate.getTime()) {
                MyLog.d("TAG", "=======TRUE");
                return true;
            }
            MyLog.d("TAG", "=======FALSE");
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }



    public int getAge(String param) {
        String strYear_curr = DateLib.getInstance().getYear();
        String strYear_birth = "";

        // Only the first four characters are read as the birth year, so "yyyyMMdd" and
        // "yyyy-MM-dd" both work. A null or shorter value leaves the empty string, whose parse
        // fails and yields 0.
        if (param != null && param.length() >= 4) {
            strYear_birth = param.substring(0, 4);

        }
        int iYear_curr = 0, iYear_birth = 0;
        // Counting the birth year as age 1, a birth year 30 years before the current year gives
        // 31. Non-numeric text returns 0.
        try {
            iYear_curr = Integer.parseInt(strYear_curr);
            iYear_birth = Integer.parseInt(strYear_birth);
        } catch (Exception e) {
            return 0;
        }

        //한국식 나이는 태어난 연도 포함, 생일은 고려 안함
        return iYear_curr - iYear_birth + 1;
    }



    public void showYmdDialog(final Context context, final TextView dateText) {
        // The picker opens on today's date, and dateText changes only when the user confirms a
        // date.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Create the new DatePickerDialog instance.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is 0-based, so 1 is added and month and day are zero-padded
                // to the "yyyy-MM-dd" form the other methods parse. Month 2 and day 5 become
                // "-03-05".
                String monthStr = (month + 1) + "";
                String dayStr = day + "";
                if (month + 1 < 10) monthStr = "0" + monthStr;
                if (day < 10) dayStr = "0" + dayStr;

                String selectYmd = year + "-" + monthStr + "-" + dayStr;
                dateText.setText(selectYmd);
            }
        }, year, month, day);

        // Show the datepicker dialog.
        datePickerDialog.show();
    }








}
