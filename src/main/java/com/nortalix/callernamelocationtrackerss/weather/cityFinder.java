/*
 * Shows a fixed list of city names in a spinner and opens Weather_Live, passing the chosen name as
 * the "City" extra when a real city is picked. Selecting an item stores its text in the name field
 * and mirrors it into the search field. The click view sends the user on through showFullAd, and
 * the search field's keyboard action starts Weather_Live at once. showFullAd reads and writes two
 * integers kept in SharedPreferences: a countdown that decides whether an interstitial comes
 * first, and a rotation index that picks which configured ad unit key to load. The countdown is
 * reset when the ad branch starts, and the intent is started by the ad callbacks.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Activity.Weather_Live;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

/**
 * Screen state sits in fields shared between the listeners set up in onCreate and showFullAd. The
 * two ad counters are also written to SharedPreferences, so they carry over from one launch of
 * this screen to the next.
 */
public class cityFinder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * This is the view whose click runs the ad-gated path to Weather_Live.
     */
    TextView click;
    /**
     * This holds the text of the last spinner item reported by the listener. The click listener
     * reads it when it builds the intent.
     */
    String name;
    Spinner spinner;
    /**
     * The load callbacks set this to the most recently loaded interstitial, and it is cleared once
     * that ad has been shown.
     */
    private InterstitialAd goInterstitialAd;
    /**
     * This is the in-memory copy of the persisted countdown. showFullAd reloads it from
     * preferences on every online call, so a value left from an earlier call has no effect.
     */
    int homellvideoCount = 0;
    /**
     * This is the in-memory copy of the persisted rotation index. Values 0, 1 and 2 select the
     * first, second or third configured ad unit key.
     */
    int adaMaCount = 0;
    /**
     * Because this field is static, it is shared by every instance of the screen. It is rebuilt on
     * each online call to showFullAd and reused by the backup load in the failure callback.
     */
    static AdRequest adRequest;
    /**
     * Index 0 is a prompt, not a city. The spinner starts on it, so until the user picks something
     * no city is sent on. Entries go out exactly as written, including double spaces and
     * parenthesised hints. Some names repeat (for example "Springfield", "Aurora",
     * "Surendranagar"), and a few entries are empty strings, which send no city either.
     */
    String[] city = {
            "Select Your City",
            "Abohar",
            "Adilabad",
            "Adoni",
            "Adoor",
            "Aduthurai",
            "Agra",
            "Ahmedabad",
            "Ahmedgarh",
            "Ahmednagar",
            "Ahwa",
            "Aizwal",
            "Ajmer",
            "Akola",
            "Alagappanagar",
            "Alathur",
            "Aligarh",
            "Alipurduar",
            "Allahabad",
            "Alleppey",
            "Almora",
            "Alwar",
            "Alwaye",
            "Ambajipet",
            "Ambala",
            "Ambalamugul",
            "Ambalapuzha",
            "Ambasamundram",
            "Ambernath",
            "Ambikapur",
            "Ambur",
            "Amloh  (MSTD)",
            "Amreli",
            "Amritsar",
            "Ammundi",
            "Amudalavalasa",
            "Anakapalli",
            "Anand",
            "Anantapur",
            "Anantnag",
            "Anaparthi",
            "Andal",
            "Angamaly",
            "Angul",
            "Anjar",
            "Ankleshwar",
            "Arakonam",
            "Armoor",
            "Arni",
            "Aroor",
            "Arrah",
            "Aruppukottai",
            "Assolna",
            "Attingal",
            "Attur",
            "Atul",
            "Aurangabad",
            "Avinashi",
            "Balasore",
            "Balipatanam",
            "Banda",
            "Bangalore",
            "Bankura",
            "Bantwal",
            "Baragarh  (Sambalpur)",
            "Barakar",
            "Baramati",
            "Baramulla",
            "Baraut",
            "Barbil",
            "Bardoli",
            "Bareily",
            "Baripada",
            "Barnala",
            "Baroda",
            "Barpata  Town",
            "Barshi",
            "Baspa",
            "Bassi  Pathana",
            "Basti",
            "Batinda",
            "Beas",
            "Beawar",
            "Begusarai",
            "Belgaum",
            "Bellary  (Hubli)",
            "Belwadi  (Mysore)",
            "Berhampur  (W.B.)",
            "Berhampur  (Bihar)",
            "Bettiah",
            "Bhadohi",
            "Bhadrachalam",
            "Bhadrak",
            "Bhadravati  (Shimoga)",
            "Bhagalpur",
            "Bhandara",
            "Bharatpur",
            "Bharuch",
            "Bhatkal",
            "Bhavani",
            "Bhavnagar",
            "Bhawanigarh",
            "Bhilai",
            "Bhimavaram",
            "Bhind",
            "Bhiwandi",
            "Bhiwani",
            "Bhopal",
            "Bhubaneshwar",
            "Bhuj",
            "Bhusaval",
            "Bidar",
            "Biharsharif",
            "Bijapur",
            "Bijnor",
            "Bikaner",
            "Bilaspur  (H.P.)",
            "Billimora",
            "Bobbili",
            "Bodinayakkanur",
            "Bolangir",
            "Bolepur",
            "Bolla",
            "Jamnagar",
            "Morbi",
            "Surendranagar",
            "Mehsana",
            "Gondal",
            "Somnath",
            "Dahod",
            "Botad",
            "Bongaigaon",
            "Bulandshahar",
            "Bullabhgarh",
            "Buldhana",
            "Bundi",
            "Buranpur  (W.B.)",
            "Burdwan",
            "Burhanpur  (M.P.)",
            "Calangute",
            "Calcutta",
            "Calicut  Feroke",
            "Cannanore",
            "Chaibasa",
            "Chalakkudy",
            "Chandigarh",
            "Chandrapur  (Nagpur)",
            "Changanacherry",
            "Chas",
            "Chatrapur",
            "Chavakad",
            "Chengannur",
            "Chennapatana",
            "Cherpu",
            "Cheruvathur  (CNN)",
            "Chidhambaram",
            "Chikalthana",
            "Chikkalballapur",
            "Chikmaglur",
            "Chilakaluripet",
            "Chindwara",
            "Chingavanam",
            "Chingelpet",
            "Chinnakkada",
            "Chinnalapatti",
            "Chiplun",
            "Chirkunda",
            "Chitradurga",
            "Choutala",
            "Chowdwar",
            "Churu",
            "Coimbatore",
            "Coochbihar",
            "Coonoor",
            "Cranganore",
            "Cuddapah",
            "Cuttack",
            "Dabhool",
            "Dalmianagar",
            "Daltongunj",
            "Daman",
            "Danapur",
            "Darbhanga",
            "Darjeeling",
            "Davangere",
            "Davleshwaram",
            "Deesa",
            "Dehradun",
            "Dehu Road",
            "Deoband",
            "Deoghar  (Ranchi)",
            "Devakottai",
            "Dewas",
            "Dharapuram",
            "Dhamtari",
            "Dhanbad",
            "Dhar",
            "Dharmapuri  (Salem)",
            "Dhandhuka",
            "Dharwad",
            "Dhatia",
            "Dhenkanal",
            "Dholpur",
            "Dhoraji",
            "Dhubri",
            "Dhulia",
            "Dhuri",
            "Dhurwa",
            "Diamond  Harbour",
            "Dibrugarh",
            "Dimapur",
            "Dindigul  (Madurai)",
            "Dispur  (Guwahati)",
            "Doddabalapur",
            "Dholka",
            "Dombivli",
            "Duggirala",
            "Durg-Bhilai",
            "Durgapur  (W.B.)",
            "Dwaraka",
            "Eluru",
            "Ernakulam",
            "Erode",
            "Etah",
            "Etawah",
            "Faizabad",
            "Falta",
            "Faridabad",
            "Faridkot",
            "Fatehpur",
            "Fazilka",
            "Ferozpur",
            "Forbesganj",
            "Gadag",
            "Gadchiroli",
            "Gadwal",
            "Ganapavaram",
            "Gandhidham",
            "Gandhi  Nagar(Gujrat)",
            "Gandhi  Nagar(Kerala)",
            "Gangtok",
            "Gaya",
            "Gazipur",
            "Ghaziabad",
            "Giridih",
            "Godavarikhani",
            "Godhra",
            "Gonikoppal",
            "Gopi  Ganj",
            "Gopichatti  Palayam",
            "Gorakhpur",
            "Gouribidanur",
            "Gudiwada",
            "Gudurucnl",
            "Gulburga",
            "Guledgud",
            "Gulmarg",
            "Gummudipoondi",
            "Guntakal",
            "Guntur",
            "Gurdaspur",
            "Gurgaon",
            "Guruvayoor",
            "Guwahati",
            "Gwalior",
            "Haflong",
            "Haldia",
            "Halol",
            "Hamirpur",
            "Hamirpur  (U.P.)",
            "Hanumakonda",
            "Hapur",
            "Harihar",
            "Hassan",
            "Hathras",
            "Haveri",
            "Hazaribagh",
            "Hazipur  (Bihar)",
            "Hebbagudi",
            "Himmatnagar",
            "Hindupur",
            "Hirehally",
            "Hiriyur",
            "Hissar",
            "Hoshangabad",
            "Hoshiarpur",
            "Hospet",
            "Hosur",
            "Hubli",
            "Hyderabad",
            "Ibrahimpatnam  (HYD)",
            "Ichalkarangi",
            "Idukki",
            "Imphal",
            "Indore",
            "Iranjalakuda",
            "Itanagar",
            "Itarsi",
            "Jabalpur",
            "Jadcherla",
            "Jagdalpur",
            "Jagatpur",
            "Jagraon",
            "Jaikwadi",
            "Jaipur",
            "Jaisalmer",
            "Jalgaon",
            "Jalna",
            "Jalpaiguri",
            "Jamkambali",
            "Jammu",
            "Jamshedpur",
            "Jamuria",
            "Jaora",
            "Jatni",
            "Jaunpur",
            "Jeypore",
            "Jhalawar",
            "Jhalkbari",
            "Jharia",
            "Jharsuguda",
            "Jhumritailaiya",
            "Jhunjhunu",
            "Jodha",
            "Jodhpur",
            "Jorhat",
            "Jowai",
            "Jullunder",
            "Junagarh",
            "Kadi",
            "Kaiga",
            "Kakinada",
            "Kalady",
            "Kalimpong",
            "Kalka",
            "Kalol",
            "Kalpakkam",
            "Kalyan",
            "Kanchipuram",
            "Kandakkadavu",
            "Kangayam",
            "Kanhangad",
            "Kanjikode",
            "Kanpur",
            "Kanyakumari",
            "Kapadwanj",
            "Karad",
            "Karaikal",
            "Karaikudi",
            "Karimnagar",
            "Karnal",
            "Karur",
            "Kasganj",
            "Kathua",
            "Katihar",
            "Kavali",
            "Kavarhthy",
            "Kavindapadi",
            "Kawas",
            "Kayankulam",
            "Kazipet",
            "Kendrapara",
            "Kengeri",
            "Keonjhar",
            "Khamaria",
            "Khamgaon",
            "Khammam",
            "Khanna",
            "Khandwa",
            "Killapardi",
            "Kittur",
            "Kodad",
            "Kodaikkanal",
            "Kodinar",
            "Kodungallur",
            "Kohima",
            "Kolar",
            "Kolar  Gold  Field",
            "Kolencherry",
            "Kolhapur",
            "Konaje",
            "Koppal",
            "Koraput",
            "Kosikalan  (Chatta)",
            "Kotah",
            "Kothagudem",
            "Kothakota",
            "Kothamangalam  (ERN)",
            "Kotkapura",
            "Kottakkal",
            "Kottarakara",
            "Kottayam",
            "Kovilpatti",
            "Kovuru  (RMY)",
            "Krishnanagar",
            "Krishnapur  (Mangalore)",
            "Kudal",
            "Kulithalai",
            "Kumbakonam",
            "Kundara",
            "Kunnamkulam",
            "Kurichi",
            "Kurnool",
            "Kurseong",
            "Kurushetra",
            "Kuttalam",
            "Kutch  Mandvi", "", "Lakshimipuram", "Lalitpur",
            "Latur",
            "Lingampally",
            "Lonavalla",
            "Lucknow",
            "Ludhiana", "", "Machhiwara",
            "Machilipatnam",
            "Madanapuram",
            "Madikeri",
            "Madras  (Chennai)",
            "Madurai",
            "Mahabaleshwar",
            "Mahabalipuram",
            "Mahe",
            "Mahuva  (Rajkot)",
            "Mainpuri",
            "Mala  (Kerala)",
            "Malapuram",
            "Malda",
            "Manachanallur",
            "Mancheswar",
            "Mandi",
            "Mandsaur",
            "Mandya",
            "Mangalore",
            "Manipal",
            "Manjeri",
            "Manjeswar",
            "Manmad",
            "Mannar",
            "Mannarghat",
            "Mapuca",
            "Maraimalainagar",
            "Matheran",
            "Mathura",
            "Mavellikkara",
            "Medarmetla",
            "Meerut",
            "Megalapura",
            "Mehasana",
            "Melur",
            "Melvisharam",
            "Memari",
            "Mhow",
            "Midnapur",
            "Minicoy",
            "Miraj",
            "Mirzapur",
            "Modasa",
            "Modinagar",
            "Moga",
            "Moghal  Sarai",
            "Mohali",
            "Morena",
            "Morvi",
            "Motihari",
            "Mulankunnathukavu",
            "Mulanthuruthy",
            "Mumbai",
            "Munnar",
            "Musiri",
            "Muvattupuzha",
            "Muzaffarpur",
            "Mysore", "", "Nabha",
            "Nadiad",
            "Nagapattinam",
            "Nagarcoil",
            "Nagarkurnool",
            "Nagaur",
            "Nagpur",
            "Naini",
            "Nainital",
            "Nalgonda",
            "Namkkal",
            "Nanded",
            "Nandigama",
            "Nandikotkur",
            "Nanguneri",
            "Nanjangud",
            "Narasaraopet",
            "Nasik",
            "Navasari",
            "Nawada",
            "Nellikkuppam",
            "Nellore",
            "New Delhi",
            "Neyveli",
            "Neyyatinkara",
            "Nihal  Singhwala  (MSTD)",
            "Nilambur",
            "Nileshwar",
            "Nippani",
            "Nizamabad  (HYD)",
            "Noida", "", "Okha",
            "Ollur",
            "Ongole",
            "Ooty",
            "Osmanabad",
            "Ottapalam",
            "Padra",
            "Palarivattom",
            "Palai",
            "Palakole",
            "Palani",
            "Palanpur  (Gujarat)",
            "Palayamkottai",
            "Palakkad",
            "Palimarwar",
            "Palladam",
            "Panambur",
            "Pandalam",
            "Panipet",
            "Panjim",
            "Panruti",
            "Papanasam",
            "Paradeepgarh",
            "Paramakudi",
            "Paramanda",
            "Parappanangadi",
            "Parbhani",
            "Passighat",
            "Parur",
            "Patalganga",
            "Patan  (Mehsana)",
            "Patancheru",
            "Pathanamthitta",
            "Pathankot",
            "Patiala",
            "Patna",
            "Pauri  (GWL)",
            "Payyanur",
            "Peddapuram",
            "Perianaickenpalayam",
            "Perinthalamanna",
            "Perumbavur",
            "Perundarai",
            "Petlad",
            "Phaltan",
            "Phulbani",
            "Pilibhit",
            "Pithoragarh",
            "Pollachi",
            "Pondicherry",
            "Ponkannum",
            "Ponnani",
            "Ponnery",
            "Ponnur",
            "Poranki",
            "Porbunder",
            "Port  Blair",
            "Pudukottai",
            "Punalur",
            "Pune",
            "Purnia",
            "Puttur  (Karnataka)",
            "Puttur  (Madras)",
            "Quilon  (Kollam)",
            "Rai-Bareilly",
            "Raichur",
            "Raigarh",
            "Raikot",
            "Raipur",
            "Rajamundri",
            "Rajapalayam",
            "Rajkot",
            "Rajpura",
            "Ramachandrapuram",
            "Ramanagaram",
            "Ramanathapuram",
            "Rameswaram",
            "Ramtek",
            "Rampur",
            "Rampurhat",
            "Ranchi",
            "Ranebennur",
            "Raniganj",
            "Raniganj  (U.P)",
            "Ranipet",
            "Ratlam",
            "Ratnagiri",
            "Ravulapalem",
            "Rayya",
            "Renigunta",
            "Rewa",
            "Rewari",
            "Rishikesh",
            "Robertganj-I",
            "Rohtak",
            "Roorkee",
            "Rourkela",
            "Rupnarayanpur", "", "Sachin",
            "Sagar  (MP)",
            "Saharanpur",
            "Sahnewal",
            "Sainthia",
            "Salem",
            "Samalkha",
            "Samalpatty",
            "Samana",
            "Samastipur",
            "Sambalpur",
            "Samrala  (MSTD)",
            "Sangareddy",
            "Sankaraidurg",
            "Sankarankoil",
            "Sankarnagar",
            "Sasaram",
            "Satara",
            "Sathiya  Mangalam",
            "Satna",
            "Sattur",
            "Savarkandla",
            "Secunderabad",
            "Sehore",
            "Seoni",
            "Shadnagar",
            "Shahabad  (Gulbarga)",
            "Shahjahanpur  (UP)",
            "Shencottah",
            "Shertallai",
            "Shikohabad",
            "Shillong",
            "Shimoga",
            "Shoranur",
            "Shrirampur",
            "Sibsagar",
            "Siddipet",
            "Sidhpur",
            "Sikar",
            "Silchar",
            "Simiri",
            "Simla",
            "Sindri",
            "Sirhind",
            "Sirkazhi",
            "Siripur  K.  Nagar",
            "Sirsa  (Haryana)",
            "Sirsi",
            "Sitapur",
            "Sivakasi",
            "Solapur",
            "Somarasampettai",
            "Sonepat",
            "Sreekariam",
            "Sriganganagar",
            "Srikakulam",
            "Srikalahasti",
            "Srinagar",
            "Srirangapatnam",
            "Srivilliputtur",
            "Sullur",
            "Sultanpur",
            "Sunabeda",
            "Sunam",
            "Sundergarh",
            "Surajpur  (Gaziabad)",
            "Surat",
            "Surendranagar",
            "Suri",
            "Sutrapada",
            "Sylvasa", "", "Tadepalligudem",
            "Tadpatri",
            "Talegaon",
            "Talod",
            "Talwandi  Bhai",
            "Tanuku",
            "Tellichery",
            "Tenali",
            "Tenkasi",
            "Thanjavur",
            "Theni",
            "Thiruvanandapuram",
            "Thodupuzha",
            "Tindivanam",
            "Tinsukia",
            "Tiruchengode",
            "Tirchy",
            "Tirumangalam",
            "Tirunelveli",
            "Tiruparaithurai",
            "Tirupathi",
            "Tirupur",
            "Tiruthani",
            "Tiruvallore",
            "Tiruvannamalai",
            "Tiruvarur",
            "Tiruverumbur",
            "Trichur",
            "Trikakkara  (CEPZ)",
            "Trippunithura",
            "Tumkur",
            "Tumsar",
            "Tuticorin",
            "Udaipur",
            "Udayamperoor",
            "Udgir",
            "Udhampur",
            "Udipi",
            "Udumalpet",
            "Ujjain",
            "Ulhasnagar",
            "Ullal",
            "Uluberia",
            "Upleta",
            "Uppala",
            "Uttarkashi",
            "Uttarsanda",
            "Vadad",
            "Vadagar",
            "Vadakkancherry",
            "Vadakkancherry  (Pgat)",
            "Vaikom",
            "Valapad",
            "Valia",
            "Valliur",
            "Valparai",
            "Valsad",
            "Vanasthalipuram",
            "Vaniyambadi",
            "Vapi",
            "Varanasi",
            "Vellakoil",
            "Vellore",
            "Velpur",
            "Veraval",
            "Vidisha",
            "Vijaywada",
            "Vikramasingapuram",
            "Vikrampur",
            "Villupuram",
            "Virajpet",
            "Viralimalai",
            "Viramgam",
            "Virudhunagar",
            "Vishakhapatnam",
            "Vishwakarma",
            "Visnagar",
            "Vyara",
            "Wada",
            "Wanaparthy",
            "Warangal",
            "Wardha",
            "White  Field",
            "Williamnagar",
            "Willington  Island",
            "Yamunanagar",
            "Yanam",
            "Zinzuwada",
            "Zira",
            "plano",
            "Birmingham",
            "Montgomery",
            "Mobile",
            "Huntsville",
            "Tuscaloosa",
            "Hoover",
            "Anchorage",
            "Phoenix",
            "Tucson",
            "Mesa",
            "Chandler",
            "Glendale",
            "Scottsdale",
            "Gilbert",
            "Tempe",
            "Peoria",
            "Surprise",
            "Yuma",
            "Avondale",
            "Little Rock",
            "Fort Smith",
            "Fayetteville",
            "Springdale",
            "Jonesboro",
            "Los Angeles",
            "San Diego",
            "San Jose",
            "San Francisco",
            "Fresno",
            "Sacramento",
            "Long Beach",
            "Oakland",
            "Bakersfield",
            "Anaheim",
            "Santa Ana",
            "Riverside",
            "Stockton",
            "Chula Vista",
            "Fremont",
            "Bellflower",
            "Indio",
            "Tustin",
            "Baldwin Park",
            "Chino Hills",
            "Mountain View",
            "Alameda",
            "Upland",
            "Folsom",
            "San Ramon",
            "Pleasanton",
            "Lynwood",
            "Union City",
            "Apple Valley",
            "Redlands",
            "Turlock",
            "Perris",
            "Manteca",
            "Milpitas",
            "Redondo Beach",
            "Denver",
            "Colorado Springs",
            "Aurora",
            "Fort Collins",
            "Lakewood",
            "Thornton",
            "Pueblo",
            "Arvada",
            "Westminster",
            "Centennial",
            "Boulder",
            "Greeley",
            "Longmont",
            "Loveland",
            "Bridgeport",
            "New Haven",
            "Hartford",
            "Stamford",
            "Waterbury",
            "Norwalk",
            "Danbury",
            "Savannah",
            "Athens-Clarke County",
            "Sandy Springs",
            "Macon",
            "Roswell",
            "Albany",
            "Johns Creek",
            "Warner Robins",
            "City and County of Honolulu",
            "Boise City",
            "Nampa",
            "Meridian",
            "Chicago",
            "Aurora",
            "Rockford",
            "Joliet",
            "Naperville",
            "Springfield",
            "Peoria",
            "Elgin",
            "Waukegan",
            "Cicero",
            "Champaign",
            "Bloomington",
            "Decatur",
            "Arlington Heights",
            "Evanston",
            "Schaumburg",
            "Bolingbrook",
            "Palatine",
            "Indianapolis",
            "Fort Wayne",
            "Evansville",
            "South Bend",
            "Hammond",
            "Bloomington",
            "Gary",
            "Carmel",
            "Fishers",
            "Muncie",
            "Lafayette",
            "Des Moines",
            "Cedar Rapids",
            "Davenport",
            "Sioux City",
            "Waterloo",
            "Iowa City",
            "Wichita",
            "Overland Park",
            "Kansas City",
            "Topeka",
            "Olathe",
            "Lawrence",
            "Louisville/Jefferson County",
            "Lexington-Fayette county",
            "New Orleans",
            "Baton Rouge",
            "Shreveport",
            "Lafayette",
            "Lake Charles",
            "Kenner",
            "Portland",
            "Baltimore",
            "Boston",
            "Worcester",
            "Springfield",
            "Lowell",
            "Cambridge",
            "New Bedford",
            "Brockton",
            "Quincy",
            "Lynn",
            "Fall River",
            "Newton",
            "Lawrence",
            "Somerville",
            "Detroit",
            "Grand Rapids",
            "Warren",
            "Sterling Heights",
            "Lansing",
            "Ann Arbor",
            "Flint",
            "Dearborn",
            "Livonia",
            "Westland",
            "Troy",
            "Farmington Hills",
            "Kalamazoo",
            "Wyoming",
            "Southfield",
            "Rochester Hills",
            "Minneapolis",
            "St. Paul",
            "Rochester",
            "Duluth",
            "Bloomington",
            "Brooklyn Park",
            "Plymouth",
            "Jackson",
            "Gulfport",
            "Kansas City",
            "St. Louis",
            "Springfield",
            "Independence",
            "Columbia",
            "Lee\'s Summit",
            "O\'Fallon",
            "St. Joseph",
            "Billings",
            "Missoula",
            "Omaha",
            "Wilmington",
            "High Point",
            "Greenville",
            "Asheville",
            "Concord",
            "Gastonia",
            "Jacksonville",
            "Fargo",
            "Columbus",
            "Cleveland",
            "Cincinnati",
            "Toledo",
            "Akron",
            "Dayton",
            "Parma",
            "Canton",
            "Youngstown",
            "Oklahoma City",
            "Tulsa",
            "Norman",
            "Broken Arrow",
            "Lawton",
            "Edmond",
            "Portland",
            "Eugene",
            "Salem",
            "Gresham",
            "Hillsboro",
            "Beaverton",
            "Bend",
            "Medford",
            "Philadelphia",
            "Pittsburgh",
            "Allentown",
            "Erie",
            "Reading",
            "Scranton",
            "Bethlehem",
            "Providence",
            "Warwick",
            "Cranston",
            "Pawtucket",
            "Columbia",
            "Charleston",
            "North Charleston",
            "Mount Pleasant",
            "Rock Hill",
            "Sioux Falls",
            "Rapid City",
            "Memphis",
            "Nashville-Davidson",
            "Knoxville",
            "Chattanooga",
            "Clarksville",
            "Murfreesboro",
            "Houston",
            "San Antonio",
            "Dallas",
            "Austin",
            "Fort Worth",
            "El Paso",
            "Arlington",
            "Corpus Christi",
            "Plano",
            "Laredo",
            "Lubbock",
            "Garland",
            "Irving",
            "Amarillo",
            "Grand Prairie",
            "Brownsville",
            "Pasadena",
            "Mesquite",
            "McKinney",
            "McAllen",
            "Killeen",
            "Waco",
            "Carrollton",
            "Beaumont",
            "Abilene",
            "Frisco",
            "Denton",
            "Midland",
            "Wichita Falls",
            "Odessa",
            "Round Rock",
            "Richardson",
            "Tyler",
            "Lewisville",
            "College Station",
            "San Angelo",
            "Pearland",
            "Allen",
            "League City",
            "Longview",
            "Sugar Land",
            "Edinburg",
            "Mission",
            "Bryan",
            "Baytown",
            "Pharr",
            "Missouri City",
            "Salt Lake City",
            "West Valley City",
            "Provo",
            "West Jordan",
            "Orem",
            "Sandy",
            "Ogden",
            "St. George",
            "Layton",
            "Burlington",
            "Virginia Beach",
            "Norfolk",
            "Chesapeake",
            "Richmond",
            "Newport News"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById calls below, or they would
        // return null.
        setContentView(R.layout.activity_city_finder);

        // This TextView acts as the search field. It displays the chosen name, and its editor
        // action is the second way off this screen.
        TextView editText = findViewById(R.id.searchCity);
        click = findViewById(R.id.click);
        spinner = findViewById(R.id.spinner);
        final TemplateView template = findViewById(R.id.my_template1);
        // AdService fills the two template views in the layout with ads. One view gets a native
        // banner and the other a rectangle ad.
        new AdService().nativeBannerAds(this, template);
        final TemplateView my_template = findViewById(R.id.my_template);
        new AdService().rect_adservice(this, my_template);
        spinner.setOnItemSelectedListener(this);

        // The adapter uses the raw type over the city array, so a spinner position equals the
        // array index and position 0 is the prompt. simple_spinner_item draws the closed spinner,
        // and the dropdown resource draws the rows of the open list.
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, city);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);

        // Android's Spinner reports its initial selection after the first layout. Soon after the
        // screen appears, this listener therefore runs with position 0, so name becomes the prompt
        // text and the search field shows it. That is why the senders below also check the
        // position and not just the name.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // This reads the current item from the spinner rather than from parent and pos,
                // which name the same item. On Android, System.out output goes to logcat.
                name = spinner.getSelectedItem().toString();
                System.out.println("cityyyyy:::" + name);
                // The chosen name is mirrored into the search field, so the field always shows
                // what will be sent rather than what the user typed.
                editText.setText(name);

            }

            // This is called only when the spinner loses its selection altogether. name then keeps
            // the last value it had.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // name stays null until the spinner has reported a selection, and in that case no "City"
        // extra is sent.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shows the current name in the search field again. Android's TextView shows
                // an empty field when it is given null.
                editText.setText(name);

                // The intent is built here but only showFullAd starts it: at once, after an ad is
                // closed or fails to show, after an ad fails to load, or never when offline. The
                // "City" key is the same one the keyboard-action path uses.
                Intent intent = new Intent(cityFinder.this, Weather_Live.class);
                // Both tests must pass. A position above 0 leaves out the prompt, and the
                // emptiness test leaves out the empty-string entries and a null name. For example,
                // picking the empty entry right after "Kutch  Mandvi" sends an intent with no
                // "City" extra.
                if (spinner.getSelectedItemPosition() > 0 && !TextUtils.isEmpty(name))
                    intent.putExtra("City", name);
                // The ad countdown, the network check and the start of the next screen are all
                // left to showFullAd.
                showFullAd(intent);
            }
        });

        // The keyboard action path skips showFullAd. It shows no ad, changes no counter and does
        // not check the network, so it starts Weather_Live even when offline.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The city is read from the spinner, not from the field's text, so anything typed
                // into the search field is never sent.
                String City = spinner.getSelectedItem().toString();
                System.out.println("City2222::" + City);
                Intent intent = new Intent(cityFinder.this, Weather_Live.class);
                // This uses the same filter as the click path, so the prompt and the empty entries
                // send no extra here either.
                if (spinner.getSelectedItemPosition() > 0 && !TextUtils.isEmpty(City))
                    intent.putExtra("City", City);
                startActivity(intent);
                // Returning false marks the action as not consumed, so the field's default
                // handling of the action still runs after the new screen has been started.
                return false;
            }
        });

    }

    /**
     * Back starts a new Weather_Live with no "City" extra and closes this screen, so it does not
     * stay in the stack beneath it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Weather_Live.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        name = spinner.getSelectedItem().toString();
        System.out.println("" + name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each key gets its own preference file, named after the key, holding one int under that same
     * key. commit writes synchronously on the calling thread, which here is the UI thread, and its
     * success result is not checked.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * getInt falls back to 0 when nothing is stored yet. On a first run both counters therefore
     * read 0: the countdown is due at once and the rotation starts at the first ad unit key.
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline. isConnectedOrConnecting also accepts a network that is still connecting, so the ad
     * path can begin before traffic actually flows.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * This decides whether to show an interstitial before starting the given intent. The persisted
     * "homellvideoCount" is a countdown. At 0 (or above "adsCounter") an ad is loaded and the
     * countdown is reset to the "adsCounter" setting. Otherwise it is decremented and the intent
     * starts with no ad. When offline, only a toast appears, the intent is not started and neither
     * counter changes.
     */
    public void showFullAd(Intent intent) {

        if (isOnline()) {


            // A new request is built on every online call. Both the primary and the backup
            // interstitial loads use it.
            adRequest = new AdRequest.Builder().build();

            // The countdown is always taken from storage rather than the field. Its value carries
            // over from earlier calls and earlier launches.
            homellvideoCount = showPreferences("homellvideoCount");

            String homellvideoCountAds = AdManager.AdsshowPreferences(
                    cityFinder.this, "adsCounter");

            // The "adsCounter" setting arrives as a string. Integer.parseInt throws a
            // NumberFormatException if that string is null or not a whole number.
            int adsCounter = Integer.parseInt(homellvideoCountAds);

            // A counter above the configured limit (the setting was lowered) counts as due, so the
            // ad branch runs and resets it.
            if (homellvideoCount > adsCounter) homellvideoCount = 0;
            if (homellvideoCount <= adsCounter || homellvideoCount == 0) {

                // Only a countdown of exactly 0 shows an ad. With adsCounter 3, successive taps
                // find the stored values 0 (ad, store 3), then 3, 2 and 1 (no ad, decrement each),
                // then 0 again, so one tap in four gets an ad. With adsCounter 0, the reset stores
                // 0 again, so every tap gets an ad.
                if (homellvideoCount == 0) {

                    // The countdown is reset and saved before anything is loaded. The next
                    // interval therefore starts whether or not this ad loads or shows.
                    homellvideoCount = adsCounter;
                    SavePreferences("homellvideoCount", homellvideoCount);

                    // This is a non-cancelable loading overlay shown while the interstitial loads.
                    // It is built here but shown only at the end of this branch, after the load
                    // callbacks are registered. It is closed either when the ad is dismissed or
                    // fails to show, or when the primary load fails.
                    final Dialog startdialog = new Dialog(cityFinder.this);
                    // The transparent window background leaves only the progress layout visible,
                    // without the default dialog frame.
                    startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    String admob_interstitial_ad_id = "";
                    adaMaCount = showPreferences("adaMaCount");

                    // The rotation goes 0 → "int1" (store 1), 1 → "int2" (store 2), 2 → "int3"
                    // (store 0). Each step is saved before the load starts, so the next ad call
                    // moves on to the next key even if this one fails.
                    if (adaMaCount == 0) {
                        adaMaCount = 1;
                        SavePreferences("adaMaCount", adaMaCount);
                        admob_interstitial_ad_id = AdManager
                                .AdsshowPreferences(cityFinder.this, "int1");

                    } else if (adaMaCount == 1) {
                        adaMaCount = 2;
                        SavePreferences("adaMaCount", adaMaCount);

                        admob_interstitial_ad_id = AdManager
                                .AdsshowPreferences(cityFinder.this, "int2");

                    } else if (adaMaCount == 2) {
                        adaMaCount = 0;
                        SavePreferences("adaMaCount", adaMaCount);
                        admob_interstitial_ad_id = AdManager
                                .AdsshowPreferences(cityFinder.this, "int3");

                    } else {
                        // Any other stored value loads a fixed unit id written in the code and
                        // leaves the stored index as it is. Later calls therefore keep landing in
                        // this branch.
                        admob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
                    }


                    // The load runs asynchronously, and its callbacks capture the intent and the
                    // overlay dialog. Only these callbacks start the next screen on the ad path.
                    InterstitialAd.load(this, admob_interstitial_ad_id,
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    goInterstitialAd = interstitialAd;
                                    if (goInterstitialAd != null) {
                                        // A loaded ad is shown at once, on top of the loading
                                        // overlay.
                                        goInterstitialAd.show(cityFinder.this);
                                    }
                                    goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Closing the ad starts the pending screen and then
                                            // removes the overlay. The isShowing check avoids
                                            // dismissing a dialog that is already gone.
                                            startActivity(intent);
                                            if (startdialog.isShowing()) {
                                                startdialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // A failure to show is treated like a dismissal. The
                                            // user still reaches Weather_Live and the overlay is
                                            // closed, so the screen cannot stay stuck behind the
                                            // non-cancelable dialog.
                                            onAdDismissedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Clearing the field once the ad is on screen means
                                            // the later null checks will not try to show the same,
                                            // already used ad again.
                                            goInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                    // When the primary load fails, the user is sent on straight
                                    // away. A backup unit is tried only after that.
                                    startActivity(intent);
                                    String back_inad_id = "";

                                    // The rotation index is read again here. The primary path has
                                    // already advanced it, so the backup uses the next slot: with
                                    // stored 0, the primary loads "int1" and stores 1; on failure
                                    // this reads 1, loads "back_int2" and stores 2; the next ad
                                    // call then loads "int3".
                                    adaMaCount = showPreferences("adaMaCount");

                                    if (adaMaCount == 0) {
                                        adaMaCount = 1;
                                        SavePreferences("adaMaCount", adaMaCount);
                                        back_inad_id = AdManager
                                                .AdsshowPreferences(cityFinder.this,
                                                        "back_int1");

                                    } else if (adaMaCount == 1) {
                                        adaMaCount = 2;
                                        SavePreferences("adaMaCount", adaMaCount);
                                        back_inad_id = AdManager
                                                .AdsshowPreferences(cityFinder.this,
                                                        "back_int2");

                                    } else if (adaMaCount == 2) {
                                        adaMaCount = 0;
                                        SavePreferences("adaMaCount", adaMaCount);
                                        back_inad_id = AdManager
                                                .AdsshowPreferences(cityFinder.this,
                                                        "back_int3");

                                    } else {
                                        // As on the primary path, an unexpected stored index falls
                                        // back to a fixed unit id and leaves the index unchanged.
                                        back_inad_id = "ca-app-pub-3940256099942544/1033173712";
                                    }


                                    // The backup load has no full-screen callback, because
                                    // Weather_Live has already been started. If it loads, it is
                                    // shown with this activity as its host, and closing it starts
                                    // nothing further.
                                    InterstitialAd.load(cityFinder.this, back_inad_id, adRequest,
                                            new InterstitialAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                    goInterstitialAd = interstitialAd;
                                                    if (goInterstitialAd != null) {
                                                        goInterstitialAd.show(cityFinder.this);
                                                    }
                                                }
                                            });

                                    // The overlay is removed right after the backup load is
                                    // requested, without waiting for that load to finish.
                                    if (startdialog.isShowing()) {
                                        startdialog.dismiss();
                                    }
                                }
                            });

                    if (goInterstitialAd != null) {
                        goInterstitialAd.show(cityFinder.this);
                    }

                    // requestWindowFeature must come before setContentView. Android rejects a
                    // window feature request once content has been added.
                    startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    startdialog
                            .setContentView(R.layout.custom_progressdialog);
                    // WRAP_CONTENT sizes the overlay window to its progress layout instead of the
                    // default dialog width.
                    startdialog.getWindow().setLayout(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Back presses and outside taps cannot close the overlay. It goes away only
                    // through the ad callbacks above.
                    startdialog.setCancelable(false);
                    startdialog.setCanceledOnTouchOutside(false);
                    // The overlay is shown only after the load and its callbacks are in place, so
                    // it covers this screen while the ad is loading.
                    startdialog.show();

                } else {

                    // When no ad is due, the decremented countdown is saved and the next screen
                    // starts at once, with no overlay.
                    homellvideoCount -= 1;
                    SavePreferences("homellvideoCount", homellvideoCount);
                    startActivity(intent);

                }


            }


        } else {
            // When offline, the user stays on this screen and can tap again once a network is
            // available.
            Toast.makeText(cityFinder.this, "Internet Not Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
