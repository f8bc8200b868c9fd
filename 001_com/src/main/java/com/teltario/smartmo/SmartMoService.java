package com.teltario.smartmo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.app.JobIntentService;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.android.contacts.util.CallUtil;
import com.android.contacts.util.PermissionsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Background job that reads outgoing calls and rewrites three provider tables: per-time-zone
 * recommendations, the top three numbers, and a reset feedback row.
 */
public class SmartMoService extends JobIntentService {
    /**
     * Returns outgoing calls only, NUMBER and DATE, oldest first. buildRecommendations depends on
     * that order to stop at the current week. Without READ_CALL_LOG this throws, and onHandleWork
     * marks the run failed.
     */
    private Cursor queryCallLog2() throws Exception {
        Cursor resultCursor = null;

        try {
            if (PermissionsUtil.hasPermission(this, "android.permission.READ_CALL_LOG")) {
                // Select the results from the call log table
                String[] projectionValues = new String[]{
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE
                };
                // Sort the output from the oldest call to the newest
                String sortOrder = CallLog.Calls.DATE + " ASC";
                String whereClause = CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;

                resultCursor = getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        projectionValues,
                        whereClause,
                        null,
                        sortOrder);
            } else {
                throw new Exception("Failed to run algorithm due to permission denial.");
            }
        } catch (Exception e) {
            Log.e("SmartMO", "[SmartMoService] queryCallLog() Exception: Throw to the caller method.");
            throw e;
        }

        return resultCursor;
    }

    /**
     * Go through the call log and return the numbers sorted by how often they were called
     */
    private ArrayList<Map.Entry<String, Integer>> countTopNumbers(Cursor cursor) {
        ArrayList<Map.Entry<String, Integer>> topNumberArray = null;

        try {
            // moveToFirst rewinds the cursor that buildRecommendations already walked. A null or
            // empty cursor yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                String number;
                boolean alreadyFound = false;
                HashMap<String, Integer> numberMap = new HashMap<>();

                // Loop through the call log and record all the numbers into a map
                do {
                    // Get the number column
                    number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                    // Only count the data from call logs, which is not uri numbers
                    if (CallUtil.isUriNumber(number)) {
                        // Inside do-while, continue still reaches moveToNext, so URI numbers are
                        // skipped without ending the loop.
                        continue;
                    }

                    // Loop the HashMap, as the same number may already be recorded in another format.
                    alreadyFound = false;
                    // A linear scan is used because PhoneNumberUtils.compare can match numbers
                    // written in different formats, which a lookup on the raw string would miss.
                    // The first spelling seen stays the key.
                    for (String key : numberMap.keySet()) {
                        if (PhoneNumberUtils.compare(number, key)) {
                            alreadyFound = true;
                            // Already in the hashmap, increase the counter and set the old number
                            numberMap.put(key, (numberMap.get(key) + 1));
                            break;
                        }
                    }

                    // Not in the hashmap, add the number to the hashmap with counter = 1
                    if (!alreadyFound) {
                        numberMap.put(number, 1);
                    }
                } while (cursor.moveToNext());

                // Create a list from the hash map entries
                topNumberArray = new ArrayList(numberMap.entrySet());
                // Sort the array by the counter, highest first
                Collections.sort(topNumberArray, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        // Highest count first. Ties keep HashMap iteration order, which is
                        // unspecified.
                        return (o2.getValue() - o1.getValue());
                    }
                });
            } else {
                // Nothing to do really, so return an empty arrayList
                topNumberArray = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e("SmartMO", "[SmartMoService] runTopThreeAlgorithm() Exception: Throw to the caller method.");
            throw e;
        }

        return topNumberArray;
    }

    /**
     * Groups calls by SmartMoUtils.getTimeZone slot and counts, per number, the distinct weeks
     * with a call. A number is recommended when its weeks divided by all weeks exceed the bound,
     * at most two per slot. For example, 6 of 8 weeks gives 0.75. Returns an empty map for an
     * empty cursor or when hasEnoughSamples rejects the week count.
     */
    private HashMap<String, ArrayList<String>> buildRecommendations(Cursor cursor, int currentWeekOfYear, double recommendationLowerBound) {
        HashMap<String, ArrayList<String>> result = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int day = 0, pastYear = 0, pastWeek = 0, count = 0;
                long callTime = 0;
                String callNumber = null, timeZone = null;

                boolean findItem;
                HashMap<String, ArrayList<NumberStat>> numberStatMap = new HashMap<>();
                ArrayList<NumberStat> tempStat;
                ArrayList<String> outputNumber;
                result = new HashMap<>();

                Calendar calendar = Calendar.getInstance();

                // A loop to read all the calllog records
                do{
                    // Get the call number
                    callNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                    // Only count the data from call logs, which is not uri numbers
                    if (CallUtil.isUriNumber(callNumber)){
                        continue;
                    }

                    callTime = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    // Get the time zone from the call time
                    timeZone = SmartMoUtils.getTimeZone(callTime);
                    calendar.setTimeInMillis(callTime);
                    // Week of the call
                    day = calendar.get(Calendar.WEEK_OF_YEAR);

                    // Once the system time is earlier than call time, or current week is already in the history. Stop reading and verifying
                    // because the history should be older than the current week
                    if ((System.currentTimeMillis() < callTime)
                            || ((currentWeekOfYear == day) && (System.currentTimeMillis() - callTime < 7L * 24 * 60 * 60 * 1000))) {
                        // Rows come oldest first, so the first row in the current week or in the
                        // future ends the whole scan.
                        break;
                    }

                    // Count how many different week# exist
                    if ((pastYear != calendar.get(Calendar.YEAR)) || (pastWeek != calendar.get(Calendar.WEEK_OF_YEAR))) {
                        pastYear = calendar.get(Calendar.YEAR);
                        pastWeek = calendar.get(Calendar.WEEK_OF_YEAR);
                        count++;
                    }

                    // Check if it exist in the map
                    if (numberStatMap.containsKey(timeZone)) {
                        tempStat = numberStatMap.get(timeZone);
                    } else {
                        tempStat = new ArrayList<>();
                    }

                    // Check if it exist in the array
                    findItem = false;
                    if (tempStat.size() != 0) {
                        for (int i = 0; i < tempStat.size(); i++) {
                            if (PhoneNumberUtils.compare(tempStat.get(i).number, callNumber)) {
                                findItem = true;
                                // Check if the counter needs to be increased or not
                                if ((tempStat.get(i).week != pastWeek) || (tempStat.get(i).year != pastYear)) {
                                    tempStat.set(i, new NumberStat(tempStat.get(i).number, pastYear, pastWeek, (tempStat.get(i).count + 1)));
                                }
                                break;
                            }
                        }
                    }
                    if (!findItem) {
                        // The first call of a number in this slot counts as its first week.
                        tempStat.add(new NumberStat(callNumber, pastYear, pastWeek, 1));
                    }
                    // Write back to the map.
                    numberStatMap.put(timeZone, tempStat);
                } while (cursor.moveToNext());

                // Check if enough weeks of history are recorded.
                if (!SmartMoUtils.hasEnoughSamples(count)) {
                    Log.e("SmartMO", "[SmartMoService] runRecomAlgorithm() error: Not enough sample for algorithm.");
                } else {
                    // Sort and calculate
                    for (String key : numberStatMap.keySet()) {
                        tempStat = numberStatMap.get(key);
                        Collections.sort(tempStat, new Comparator<NumberStat>() {
                            @Override
                            public int compare(NumberStat o1, NumberStat o2) {
                                return (o2.count - o1.count);
                            }
                        });

                        // Pick the top two numbers from each time zone if it fits the recommendation threshold
                        for (int i = 0; i < tempStat.size(); i++) {
                            // Calculate the percentage of the recording records over all weeks
                            if ((double) (tempStat.get(i).count) / count > recommendationLowerBound) {
                                if (result.containsKey(key)) {
                                    outputNumber = result.get(key);
                                } else {
                                    outputNumber = new ArrayList<>();
                                }

                                // To check whether this time zone already has two recommendations
                                if (outputNumber.size() >= 2) {
                                    break;
                                }

                                // Insert the result to the output map
                                outputNumber.add(tempStat.get(i).number);
                                result.put(key, outputNumber);
                            } else {
                                // The array is sorted by counter, so the following ones are not higher than the threshold either
                                break;
                            }
                        }
                    }

                    Log.d("SmartMO", "[SmartMoService] runRecomAlgorithm(): resultMap = " + result.toString());
                }
            } else {
                // Nothing to do really, so return an empty map
                Log.d("SmartMO", "[SmartMoService] runRecomAlgorithm(): Cursor is empty.");
                result = new HashMap<>();
            }
        } catch (Exception e) {
            Log.e("SmartMO", "[SmartMoService] runRecomAlgorithm() Exception: Throw to the caller method.");
            throw e;
        }

        return result;
    }

    public static void enqueueRecommendation(Context context, Intent intent) {
        if (context != null) {
            // Work for this service always uses job id 1010. Null context enqueues nothing.
            enqueueWork(context, SmartMoService.class, 1010, intent);
        }
    }

    /**
     * The old row is always deleted. A new row is written only when there is at least one number,
     * holding up to three numbers in rank order plus the week.
     */
    private void saveTopNumbers(ArrayList<Map.Entry<String, Integer>> topNumberArray, int currentWeekOfYear) {
        // Delete the table first before adding new data into the table
        getContentResolver().delete(SmartMoUtils.TopNumberTable.CONTENT_URI, null, null);

        if (topNumberArray.size() != 0) {
            ContentValues columnValues = new ContentValues();
            // Save the top 3 numbers to the database
            for (int i = 0; i < topNumberArray.size(); i++) {
                String columnKey = null;
                if (i == 0) {
                    columnKey = "top_first";
                } else if (i == 1) {
                    columnKey = "top_second";
                } else if (i == 2) {
                    columnKey = "top_third";
                } else {
                    // Only save top 3
                    break;
                }

                columnValues.put(columnKey, topNumberArray.get(i).getKey());
            }

            // Insert into the database
            columnValues.put("week_of_year", currentWeekOfYear);
            getContentResolver().insert(SmartMoUtils.TopNumberTable.CONTENT_URI, columnValues);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.teltario.contacts.action.RUN_PREDICT_ALGORITHM".equals(action)) {
            Cursor cursor = null;
            long timerStart, timerEnd;
            // Check how long the algorithm takes time in this phone
            timerStart = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();

            try {
                // Query the call log
                cursor = queryCallLog2();
                // Get the current week of year
                int currentWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);

                // 1.Algorithm for 'Recommendation'.
                // Get the recommendation threshold
                double recommendationLowerBound = SmartMoUtils.getRecommendationThreshold();
                // Building up the recommendation map
                HashMap<String, ArrayList<String>> resultMap = buildRecommendations(cursor, currentWeekOfYear, recommendationLowerBound);

                // Clean up the content provider first
                getContentResolver().delete(SmartMoUtils.RecommendationTable.CONTENT_URI, null, null);
                // Provider rows and the in-memory cache are cleared together, so both reflect only
                // this run.
                RecommendationCache.getInstance().recommendations.clear();
                // Save the data into the provider
                ContentValues columnValues = new ContentValues();
                // Each slot with at least one number becomes one row.
                for (String key : resultMap.keySet()) {
                    ArrayList<String> outputNumber = resultMap.get(key);
                    if (outputNumber.size() != 0) {
                        columnValues.put("week_of_year", currentWeekOfYear);
                        columnValues.put("time_zone", key);
                        columnValues.put("recommendation_threshold", recommendationLowerBound);
                        // Save top 2 candidates into the database
                        for (int i = 0; i < outputNumber.size(); i++) {
                            String columnKey = null;
                            if (i == 0) {
                                columnKey = "recommendation_first";
                            } else if (i == 1) {
                                columnKey = "recommendation_second";
                            } else {
                                // Only save 2 entries to the database
                                break;
                            }

                            columnValues.put(columnKey, outputNumber.get(i));
                        }
                        getContentResolver().insert(SmartMoUtils.RecommendationTable.CONTENT_URI, columnValues);
                        // Store the recommendations into the cache for future use.
                        RecommendationCache.getInstance().recommendations.put(key, outputNumber);

                        // columnValues is reused across slots. Clearing it stops a
                        // recommendation_second from an earlier slot leaking into a slot that has
                        // only one number.
                        columnValues.clear();
                    }
                }

                // 2.Algorithm for 'Top Three Numbers'.
                ArrayList<Map.Entry<String, Integer>> topNumbers = countTopNumbers(cursor);
                saveTopNumbers(topNumbers, currentWeekOfYear);

                // 3.Algorithm for 'User Feedback'.
                // Reset the user feedback flag
                Boolean userFeedbackCount = false;
                // The feedback table is reset to a single row with user_feedback false for this
                // week.
                getContentResolver().delete(SmartMoUtils.FeedbackTable.CONTENT_URI, null, null);
                ContentValues userValues = new ContentValues();
                userValues.put("week_of_year", currentWeekOfYear);
                userValues.put("recommendation_threshold", recommendationLowerBound);
                userValues.put("user_feedback", userFeedbackCount);
                getContentResolver().insert(SmartMoUtils.FeedbackTable.CONTENT_URI, userValues);

                // Reached only when every step succeeded. Any exception goes to the catch below
                // and marks the run failed instead.
                SmartMoUtils.setRunFailed(this.getApplicationContext(), false);
            } catch (Exception e) {
                Log.e("SmartMO", "[SmartMoService] onHandleWork() Exception: " + e.toString());
                e.printStackTrace();
                SmartMoUtils.setRunFailed(this.getApplicationContext(), true);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            timerEnd = System.currentTimeMillis();
            Log.d("SmartMO", "[SmartMoService] onHandleWork(): Running time is " + (timerEnd - timerStart) + "ms");
        } else if ("com.teltario.contacts.action.UPDATE_USER_FEEDBACK".equals(action)) {
            // Nothing to do for feedback updates
        } else {
            Log.e("SmartMO", "[SmartMoService] onHandleWork() error: Unknown intent action = "+action);
        }
    }
}
