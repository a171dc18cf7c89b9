package com.selrirel.textmessagetones;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Launch screen. It schedules the notification once, refreshes server settings when the stored day
 * differs, then opens GlavnaActivity and finishes.
 */
public class Splash extends Activity {


    boolean testNotifikacija = false; // da zakazuje za par sekundi
    String kljucZakazaneNotifikacije = "zakazaneNotif";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set before any other screen opens; AboutApp builds its share link from it.
        stat.app_id = getApplicationContext().getPackageName();

        //Notifikacija se zakazuje samo jednom, pri prvom pokretanju;
        //posle zakazivanja vrednost kljucZakazaneNotifikacije postaje 1
        //i notifikacija se vise ne zakazuje.
        if ( read (kljucZakazaneNotifikacije).equals ( "" ) ){
            ZakaziNotifikaciju ( VratiDatumZaNotif() );
            write ( "1" , kljucZakazaneNotifikacije);
        }


        if(read("svrADS").equalsIgnoreCase("")){//inicijalno postavljam na podrazumevanu vrednost
            write(stat.adSrvPostavka,"svrADS");
        }


        //serverske postavke se preuzimaju kada se dan u nedelji razlikuje od sacuvanog u "nextDay"

       Calendar c = Calendar.getInstance();
        int st = c.get(Calendar.DAY_OF_WEEK);
        if( !read("nextDay").equalsIgnoreCase( st + "")){
            write(st+"", "nextDay");
            Log.e("svrADS nextDay", read("svrADS"));
            // Network access must stay off the main thread. GlavnaActivity opens only after the
            // download ends or fails, so the splash stays up for that time.
            Thread thread = new Thread( new Runnable() {
                @Override
                public void run() {
                    String result = "";

                    URL url;
                    try {
                        url = new URL(stat.adSrv_link);
                        try (BufferedReader in = new BufferedReader(
                                new InputStreamReader(url.openStream()))) {

                            String inputLine;
                            while ((inputLine = in.readLine()) != null)
                                result += inputLine;
                        }
                    }
                    catch (MalformedURLException e)
                    {
                        System.out.println("Malformed URL: " + e.getMessage());
                    }
                    catch (IOException e)
                    {
                        System.out.println("I/O Error: " + e.getMessage());
                        result = "";
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // An empty or failed response leaves the previously saved svrADS untouched.
                    if ( !result.equalsIgnoreCase(""))
                        write(result,"svrADS");
                    startActivity(new Intent(Splash.this, GlavnaActivity.class));
                    finish();

                }

            });
            thread.start();
        }
        else {
           Log.e("svrADS", read("svrADS"));
            startActivity(new Intent(this, GlavnaActivity.class));
            finish();
        }
    }

    /**
     * The fixed request code 123456 with FLAG_CANCEL_CURRENT means a new schedule replaces the
     * earlier alarm. From API 19, set is inexact, so delivery can come later than requested.
     */
    public void ZakaziNotifikaciju(Calendar calendar) {

        Intent intent = new Intent(this, NotifReceiver.class);

        //Treba ti neki kontekst i neki unique integer koji ce da ti bude obelezje za ovaj intent
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT );
        // Get the AlarmManager service
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);



        if( testNotifikacija ) {

	          /* Za testiranje: alarm za 20 sekundi */
            alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (20 * 1000), sender);

        }
        else {

            //Preuzimamo kalendar od funkcije koja vraca datum za notifikaciju
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

        }

    }

    /**
     * Returns the next Saturday at 21:00:00 that is at least 24 hours away. Milliseconds are
     * carried over from the current time. The Saturday chosen by DAY_OF_WEEK lies in the current
     * week as defined by the locale's first day of week.
     */
    public Calendar VratiDatumZaNotif() {

        // Calendar čija je vrednost sadašnje vreme i datum
        Calendar calNow = Calendar.getInstance();
        // Kalendar čija je vrednost postavljena da je subota i vreme 21:00:00

        Calendar calSaat = Calendar.getInstance();

        calSaat.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        calSaat.set(Calendar.HOUR_OF_DAY, 21);
        calSaat.set(Calendar.MINUTE, 00);
        calSaat.set(Calendar.SECOND, 00);
        //Ako je razlika u milisekundama veća od 24*60*60*1000 zakaži ga, ako ne onda dodaj nedelju
        long MILLISECONDS_PER_DAY = 24*60*60*1000;




        // Example: on Friday at 22:00, this week's Saturday 21:00 is 23 hours away, which is under
        // MILLISECONDS_PER_DAY, so the alarm moves to the following Saturday.
        if (calSaat.getTimeInMillis()-calNow.getTimeInMillis() <= 0){
//ako je prosla subota notifikacija je zakazana za sledecu subotu
            calSaat.add(Calendar.DAY_OF_MONTH,7);
            Log.i("datumlog","subota je prosla zakazi za sledecu subotu");
        }
        else if ((calSaat.getTimeInMillis() - calNow.getTimeInMillis()) < MILLISECONDS_PER_DAY) {
            //ako nije prosla subota ali je ostalo manje od 24h, notifikacija se zakazuje za sledecu subotu

            calSaat.add(Calendar.DAY_OF_MONTH, 7);
            Log.i("datumlog","nije prosla subota ali je vreme manje od 24h zakazi za sledecu subotu");

        }
        else {
            //nije prosla subota i nije manje od 24 sata do te subote, ostavi tu subotu za notifikaciju
            Log.i("datumlog", "nije prosla subota vreme je odgovarajuce zakazi ga tada");

        }

        DateFormat dateFormat = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");

        Log.i("datumlog","Vreme za zakazivanje");
        Log.i("datumlog",dateFormat.format(calSaat.getTime()));


        return calSaat;
    }

    public void write(String sadrzaj, String imeFajla) {

        try (FileOutputStream fOut = openFileOutput(imeFajla, MODE_PRIVATE)) {

            fOut.write(sadrzaj.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns "" when the file is missing or unreadable; the first-run checks in onCreate rely on
     * this. The file is read into one buffer sized by available() and decoded with the default
     * charset.
     */
    public String read(String imeFajla) {

        String content = "";
        try (FileInputStream fis = openFileInput(imeFajla)) {
            byte[] input = new byte[fis.available()];
            while ((fis.read(input)) != -1) {

            }

            content += new String(input);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
