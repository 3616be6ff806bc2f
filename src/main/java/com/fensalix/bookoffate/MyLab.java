/*
 * A single MyLab instance holds the app content loaded from resources. createAll builds the
 * question list, giving each question its answer array from ANSWERS by index and a free or full
 * flag from getFull. It also parses the divination and contact arrays from entries split on "!",
 * and builds the promotion from the first divination. The instance also keeps the full-version
 * flag and a BillingHelper. getAnswer turns five yes/no flags into a number from 0 to 31.
 */
package com.fensalix.bookoffate;

import android.content.Context;
import android.content.res.Resources;

import com.fensalix.bookoffate.Objects.Contact;
import com.fensalix.bookoffate.Objects.Divination;
import com.fensalix.bookoffate.Objects.Reklama;

import java.util.ArrayList;

public class MyLab {
    //variables
    private BillingHelper billingHelper;
    private ArrayList<Question> questions;
    private ArrayList<Divination> divinations;
    private ArrayList<Contact> contacts;
    /**
     * False until setFullVersion is called; nothing in this class sets it on its own.
     */
    private boolean fullversion;
    Reklama reklama;
    /**
     * The single shared instance, created on the first call to get.
     */
    private static MyLab questionLab;
    //array for comparing positions of question list and answers arrays.
    private static final int ANSWERS[] = {
            R.array.question1,
            R.array.question2,
            R.array.question3,
            R.array.question4,
            R.array.question5,
            R.array.question6,
            R.array.question7,
            R.array.question8,
            R.array.question9,
            R.array.question10,
            R.array.question11,
            R.array.question12,
            R.array.question13,
            R.array.question14,
            R.array.question15,
            R.array.question16,
            R.array.question17,
            R.array.question18,
            R.array.question19,
            R.array.question20,
            R.array.question21,
            R.array.question22,
            R.array.question23,
            R.array.question24,
            R.array.question25,
            R.array.question26,
            R.array.question27,
            R.array.question28,
            R.array.question29,
            R.array.question30,
            R.array.question31,
            R.array.question32,
    };
    //public method for getting singleton
    public static MyLab get(Context context) {
        // Only the Context from the first call is used to build the instance; later calls ignore
        // their argument and return the same object.
        if (questionLab == null) {
            questionLab = new MyLab(context);
        }
        return questionLab;
    }
    //private constructor, where all initialized
    private MyLab(Context context) {
        // Resource content is loaded before the BillingHelper is created.
        createAll(context);
        if (billingHelper == null) {
            billingHelper = new BillingHelper(context);
        }
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    //method where we create question list and insert data.
    public void createAll(Context context) {
        // Each call rebuilds all lists from resources, replacing the earlier ones.
        questions = new ArrayList<>();
        //рисуем вопросы(при добавлении вопроса сделать изменение в ANSWERS(в ссответствии)
        // и в getFull(номерВопроса)
        //заполняем список вопросов
        for (int i = 0; i < context.getResources().getStringArray(R.array.questions).length; i++) {
            Question question = new Question();
            question.setName(context.getResources().getStringArray(R.array.questions)[i]);
            question.setAnswers(context.getResources().getStringArray(ANSWERS[i]));
            // The position equals the index in the questions array, which is also the index passed
            // to getQuestion.
            question.setPosition(i);
            question.setFullVersion(getFull(i));
            questions.add(question);
        }

        Resources res = context.getResources();
        //заполняем список гаданий
        String[] body = res.getStringArray(R.array.divinations);
        divinations = new ArrayList<>();
        for(String s:body){
            // Each entry has the form name!url!iconName; an entry with fewer than three parts
            // throws ArrayIndexOutOfBoundsException here.
            String[]arr = s.split("!");
            Divination divination = new Divination();
            divination.setName(arr[0]);
            divination.setUrl(arr[1]);
            // getIdentifier returns 0 when no drawable has that name, so a mistyped icon name
            // gives icon id 0 rather than an error.
            divination.setIcon(res.getIdentifier(arr[2],"drawable",context.getPackageName()));
            divinations.add(divination);
        }

        //заполняем список контактов
        contacts = new ArrayList<>();
        // Contacts use the same name!url!iconName format as divinations, and their order sets the
        // indices DialogCustom uses for its buttons.
        body=res.getStringArray(R.array.contacts);
        for(String s:body){
            String[]arr = s.split("!");
            Contact contact = new Contact();
            contact.setName(arr[0]);
            contact.setUrl(arr[1]);
            contact.setIcon(res.getIdentifier(arr[2],"drawable",context.getPackageName()));
            contacts.add(contact);
        }

        // The promotion is a copy of the first divination's name and URL, so the divinations array
        // must not be empty.
        reklama = new Reklama();
        reklama.setText(divinations.get(0).getName());
        reklama.setUrl(divinations.get(0).getUrl());
    }

    public Reklama getReklama() {
        return reklama;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in MyLab too.
     */
    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public ArrayList<Divination> getDivinations() {
        return divinations;
    }

    //method for getting concrete question from list of questions
    Question getQuestion(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return questions.get(position);
    }

    //method for getting list of questions
    ArrayList<Question> getQuestions() {
        return questions;
    }

    //public method for determining whether it is full version of book or not
    boolean isFull() {
        return fullversion;
    }

    ///method for setting the status of book version
    void setFullVersion(boolean full) {
        fullversion = full;
    }

    //public method for counting and returning number of answer(from 0 to 31)
    int getAnswer(boolean[] answers) {
        //отрицательный ответ
        if (!answers[0] && !answers[1] && !answers[2] && !answers[3] && !answers[4]) {
            return 0;
        }
        //1
        if (!answers[0] && !answers[1] && !answers[2] && !answers[3]) {
            return 1;
        }
        if (!answers[0] && !answers[1] && !answers[2] && !answers[4]) {
            return 2;
        }
        if (!answers[0] && !answers[1] && !answers[2]) {
            return 3;
        }
        if (!answers[0] && !answers[1] && !answers[3] && !answers[4]) {
            return 4;
        }
        if (!answers[0] && !answers[1] && !answers[3]) {
            return 5;
        }
        if (!answers[0] && !answers[1] && !answers[4]) {
            return 6;
        }
        if (!answers[0] && !answers[1]) {
            return 7;
        }
        if (!answers[0] && !answers[2] && !answers[3] && !answers[4]) {
            return 8;
        }
        if (!answers[0] && !answers[2] && !answers[3]) {
            return 9;
        }
        if (!answers[0] && !answers[2] && !answers[4]) {
            return 10;
        }
        if (!answers[0] && !answers[2]) {
            return 11;
        }
        if (!answers[0] && !answers[3] && !answers[4]) {
            return 12;
        }
        if (!answers[0] && !answers[3]) {
            return 13;
        }
        if (!answers[0] && !answers[4]) {
            return 14;
        }
        // Any remaining case with answers[0] false has answers[1..3] true and answers[4] true,
        // which makes 15.
        if (!answers[0]) {
            return 15;
        }
        //2
        if (!answers[1] && !answers[2] && !answers[3] && !answers[4]) {
            return 16;
        }
        if (!answers[1] && !answers[2] && !answers[3]) {
            return 17;
        }
        if (!answers[1] && !answers[2] && !answers[4]) {
            return 18;
        }
        if (!answers[1] && !answers[2]) {
            return 19;
        }
        if (!answers[1] && !answers[3] && !answers[4]) {
            return 20;
        }
        if (!answers[1] && !answers[3]) {
            return 21;
        }
        if (!answers[1] && !answers[4]) {
            return 22;
        }
        if (!answers[1]) {
            return 23;
        }
        //3
        if (!answers[2] && !answers[3] && !answers[4]) {
            return 24;
        }
        if (!answers[2] && !answers[3]) {
            return 25;
        }
        if (!answers[2] && !answers[4]) {
            return 26;
        }
        if (!answers[2]) {
            return 27;
        }
        //4
        if (!answers[3] && !answers[4]) {
            return 28;
        }
        if (!answers[3]) {
            return 29;
        }
        //5
        if (!answers[4]) {
            return 30;
        }
        //6-отрицательный ответ
        return 31;
    }

    //method which shows which set of answers(premium or normal) is using
    private boolean getFull(int position) {
        // The 16 positions listed give false, and any other position, including numbers outside 0
        // to 31, gives true.
        switch (position) {
            case 1:
            case 3:
            case 5:
            case 8:
            case 10:
            case 12:
            case 14:
            case 15:
            case 18:
            case 19:
            case 20:
            case 22:
            case 25:
            case 27:
            case 29:
            case 31:
                return false;
        }
        return true;
    }
}
