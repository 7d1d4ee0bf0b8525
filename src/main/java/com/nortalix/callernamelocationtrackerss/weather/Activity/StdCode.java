/*
 * Looks up an STD dialing code for a city picked from a searchable drop-down list. Two string
 * arrays hold the data, and the entries at the same index belong together: the city name in one,
 * its code in the other. onCreate inflates the layout, gives two TemplateView slots to AdService,
 * binds the city array to the spinner and registers the activity as the spinner's selection
 * listener. Each selection then copies the matching name and code into two TextViews. Both the
 * on-screen back arrow and the system back key open NumberLocator instead of just closing this
 * screen.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The activity is its own spinner listener, so onItemSelected and onNothingSelected below are the
 * spinner's callbacks. The views it uses are looked up in onCreate. Until then the view fields are
 * null, and nothing reads them before that point.
 */
public class StdCode extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * name shows the selected city and cityCode shows its code. Both are filled only from
     * onItemSelected.
     */
    TextView name,cityCode;
    /**
     * This is the drop-down list the user picks from. Its items come from the city array through
     * the adapter built in onCreate. Its selection events reach onItemSelected, which uses the
     * selected position as the index into both arrays.
     */
    SearchableSpinner spin;
    /**
     * Display list for the spinner. The order matters more than the spelling, because each
     * position is also the index into code. Index 0 is a prompt row, not a city, and it pairs with
     * the "Code not Found" entry at code index 0. The blank "" entries appear as empty rows in the
     * list; picking one writes an empty string into the name view. To add, remove or reorder a
     * city, make the same change at the same position in code. Otherwise every later city shows
     * its neighbour's code.
     */
    String city[] = {
            "Select Your City", "Abohar", "Adilabad", "Adoni", "Adoor", "Aduthurai", "Agra", "Ahmedabad",
            "Ahmedgarh", "Ahmednagar", "Ahwa", "Aizwal", "Ajmer", "Akola", "Alagappanagar", "Alathur",
            "Aligarh", "Alipurduar", "Allahabad", "Alleppey", "Almora", "Alwar", "Alwaye", "Ambajipet",
            "Ambala", "Ambalamugul", "Ambalapuzha", "Ambasamundram", "Ambernath", "Ambikapur",
            "Ambur", "Amloh  (MSTD)", "Amreli", "Amritsar", "Ammundi", "Amudalavalasa", "Anakapalli",
            "Anand", "Anantapur", "Anantnag", "Anaparthi", "Andal", "Angamaly", "Angul", "Anjar",
            "Ankleshwar", "Arakonam", "Armoor", "Arni", "Aroor", "Arrah", "Aruppukottai", "Assolna",
            "Attingal", "Attur", "Atul", "Aurangabad", "Avinashi", "Balasore", "Balipatanam",
            "Banda", "Bangalore", "Bankura", "Bantwal", "Baragarh  (Sambalpur)", "Barakar",
            "Baramati", "Baramulla", "Baraut", "Barbil", "Bardoli", "Bareily", "Baripada", "Barnala",
            "Baroda", "Barpata  Town", "Barshi", "Baspa", "Bassi  Pathana", "Basti", "Batinda", "Beas",
            "Beawar", "Begusarai", "Belgaum", "Bellary  (Hubli)", "Belwadi  (Mysore)", "Berhampur  (W.B.)",
            "Berhampur  (Bihar)", "Bettiah", "Bhadohi", "Bhadrachalam", "Bhadrak", "Bhadravati  (Shimoga)",
            "Bhagalpur", "Bhandara", "Bharatpur", "Bharuch", "Bhatkal", "Bhavani", "Bhavnagar",
            "Bhawanigarh", "Bhilai", "Bhimavaram", "Bhind", "Bhiwandi", "Bhiwani", "Bhopal", "Bhubaneshwar",
            "Bhuj", "Bhusaval", "Bidar", "Biharsharif", "Bijapur", "Bijnor", "Bikaner", "Bilaspur  (H.P.)",
            "Billimora", "Bobbili", "Bodinayakkanur", "Bolangir", "Bolepur", "Bolla", "Bongaigaon",
            "Bulandshahar", "Bullabhgarh", "Buldhana", "Bundi", "Buranpur  (W.B.)", "Burdwan",
            "Burhanpur  (M.P.)", "Calangute", "Calcutta", "Calicut  Feroke", "Cannanore", "Chaibasa",
            "Chalakkudy", "Chandigarh", "Chandrapur  (Nagpur)", "Changanacherry", "Chas", "Chatrapur",
            "Chavakad", "Chengannur", "Chennapatana", "Cherpu", "Cheruvathur  (CNN)", "Chidhambaram",
            "Chikalthana", "Chikkalballapur", "Chikmaglur", "Chilakaluripet", "Chindwara", "Chingavanam",
            "Chingelpet", "Chinnakkada", "Chinnalapatti", "Chiplun", "Chirkunda", "Chitradurga",
            "Choutala", "Chowdwar", "Churu", "Coimbatore", "Coochbihar", "Coonoor", "Cranganore",
            "Cuddapah", "Cuttack", "Dabhool", "Dalmianagar", "Daltongunj", "Daman", "Danapur",
            "Darbhanga", "Darjeeling", "Davangere", "Davleshwaram", "Deesa", "Dehradun",
            "Dehu Road", "Deoband", "Deoghar  (Ranchi)", "Devakottai", "Dewas", "Dharapuram",
            "Dhamtari", "Dhanbad", "Dhar", "Dharmapuri  (Salem)", "Dhandhuka", "Dharwad", "Dhatia",
            "Dhenkanal", "Dholpur", "Dhoraji", "Dhubri", "Dhulia", "Dhuri", "Dhurwa", "Diamond  Harbour",
            "Dibrugarh", "Dimapur", "Dindigul  (Madurai)", "Dispur  (Guwahati)", "Doddabalapur",
            "Dholka", "Dombivli", "Duggirala", "Durg-Bhilai", "Durgapur  (W.B.)", "Dwaraka", "Eluru",
            "Ernakulam", "Erode", "Etah", "Etawah", "Faizabad", "Falta", "Faridabad", "Faridkot",
            "Fatehpur", "Fazilka", "Ferozpur", "Forbesganj", "Gadag", "Gadchiroli", "Gadwal",
            "Ganapavaram", "Gandhidham", "Gandhi  Nagar(Gujrat)", "Gandhi  Nagar(Kerala)", "Gangtok",
            "Gaya", "Gazipur", "Ghaziabad", "Giridih", "Godavarikhani", "Godhra", "Gonikoppal",
            "Gopi  Ganj", "Gopichatti  Palayam", "Gorakhpur", "Gouribidanur", "Gudiwada", "Gudurucnl",
            "Gulburga", "Guledgud", "Gulmarg", "Gummudipoondi", "Guntakal", "Guntur", "Gurdaspur",
            "Gurgaon", "Guruvayoor", "Guwahati", "Gwalior", "Haflong", "Haldia", "Halol", "Hamirpur",
            "Hamirpur  (U.P.)", "Hanumakonda", "Hapur", "Harihar", "Hassan", "Hathras", "Haveri",
            "Hazaribagh", "Hazipur  (Bihar)", "Hebbagudi", "Himmatnagar", "Hindupur", "Hirehally",
            "Hiriyur", "Hissar", "Hoshangabad", "Hoshiarpur", "Hospet", "Hosur", "Hubli", "Hyderabad",
            "Ibrahimpatnam  (HYD)", "Ichalkarangi", "Idukki", "Imphal", "Indore", "Iranjalakuda", "Itanagar",
            "Itarsi", "Jabalpur", "Jadcherla", "Jagdalpur", "Jagatpur", "Jagraon", "Jaikwadi", "Jaipur",
            "Jaisalmer", "Jalgaon", "Jalna", "Jalpaiguri", "Jamkambali", "Jammu", "Jamshedpur", "Jamuria",
            "Jaora", "Jatni", "Jaunpur", "Jeypore", "Jhalawar", "Jhalkbari", "Jharia", "Jharsuguda",
            "Jhumritailaiya", "Jhunjhunu", "Jodha", "Jodhpur", "Jorhat", "Jowai", "Jullunder", "Junagarh",
            "Kadi", "Kaiga", "Kakinada", "Kalady", "Kalimpong", "Kalka", "Kalol", "Kalpakkam", "Kalyan",
            "Kanchipuram", "Kandakkadavu", "Kangayam", "Kanhangad", "Kanjikode", "Kanpur", "Kanyakumari",
            "Kapadwanj", "Karad", "Karaikal", "Karaikudi", "Karimnagar", "Karnal", "Karur", "Kasganj", "Kathua",
            "Katihar", "Kavali", "Kavarhthy", "Kavindapadi", "Kawas", "Kayankulam", "Kazipet", "Kendrapara",
            "Kengeri", "Keonjhar", "Khamaria", "Khamgaon", "Khammam", "Khanna", "Khandwa", "Killapardi",
            "Kittur", "Kodad", "Kodaikkanal", "Kodinar", "Kodungallur", "Kohima", "Kolar", "Kolar  Gold  Field",
            "Kolencherry", "Kolhapur", "Konaje", "Koppal", "Koraput", "Kosikalan  (Chatta)", "Kotah",
            "Kothagudem", "Kothakota", "Kothamangalam  (ERN)", "Kotkapura", "Kottakkal", "Kottarakara",
            "Kottayam", "Kovilpatti", "Kovuru  (RMY)", "Krishnanagar", "Krishnapur  (Mangalore)", "Kudal", "Kulithalai",
            "Kumbakonam", "Kundara", "Kunnamkulam", "Kurichi", "Kurnool", "Kurseong", "Kurushetra", "Kuttalam",
            "Kutch  Mandvi", "", "Lakshimipuram", "Lalitpur", "Latur", "Lingampally", "Lonavalla", "Lucknow", "Ludhiana",
            "", "Machhiwara", "Machilipatnam", "Madanapuram", "Madikeri", "Madras  (Chennai)", "Madurai", "Mahabaleshwar",
            "Mahabalipuram", "Mahe", "Mahuva  (Rajkot)", "Mainpuri", "Mala  (Kerala)", "Malapuram", "Malda", "Manachanallur",
            "Mancheswar", "Mandi", "Mandsaur", "Mandya", "Mangalore", "Manipal", "Manjeri", "Manjeswar", "Manmad", "Mannar",
            "Mannarghat", "Mapuca", "Maraimalainagar", "Matheran", "Mathura", "Mavellikkara", "Medarmetla", "Meerut", "Megalapura",
            "Mehasana", "Melur", "Melvisharam", "Memari", "Mhow", "Midnapur", "Minicoy", "Miraj", "Mirzapur", "Modasa", "Modinagar",
            "Moga", "Moghal  Sarai", "Mohali", "Morena", "Morvi", "Motihari", "Mulankunnathukavu", "Mulanthuruthy", "Mumbai", "Munnar",
            "Musiri", "Muvattupuzha", "Muzaffarpur", "Mysore", "", "Nabha", "Nadiad", "Nagapattinam", "Nagarcoil", "Nagarkurnool", "Nagaur",
            "Nagpur", "Naini", "Nainital", "Nalgonda", "Namkkal", "Nanded", "Nandigama", "Nandikotkur", "Nanguneri", "Nanjangud", "Narasaraopet",
            "Nasik", "Navasari", "Nawada", "Nellikkuppam", "Nellore", "New Delhi", "Neyveli", "Neyyatinkara", "Nihal  Singhwala  (MSTD)", "Nilambur",
            "Nileshwar", "Nippani", "Nizamabad  (HYD)", "Noida", "", "Okha", "Ollur", "Ongole", "Ooty", "Osmanabad", "Ottapalam", "Padra",
            "Palarivattom", "Palai", "Palakole", "Palani", "Palanpur  (Gujarat)", "Palayamkottai", "Palakkad", "Palimarwar", "Palladam",
            "Panambur", "Pandalam", "Panipet", "Panjim", "Panruti", "Papanasam", "Paradeepgarh", "Paramakudi", "Paramanda", "Parappanangadi",
            "Parbhani", "Passighat", "Parur", "Patalganga", "Patan  (Mehsana)", "Patancheru", "Pathanamthitta", "Pathankot", "Patiala",
            "Patna", "Pauri  (GWL)", "Payyanur", "Peddapuram", "Perianaickenpalayam", "Perinthalamanna", "Perumbavur", "Perundarai",
            "Petlad", "Phaltan", "Phulbani", "Pilibhit", "Pithoragarh", "Pollachi", "Pondicherry", "Ponkannum", "Ponnani", "Ponnery",
            "Ponnur", "Poranki", "Porbunder", "Port  Blair", "Pudukottai", "Punalur", "Pune", "Purnia", "Puttur  (Karnataka)",
            "Puttur  (Madras)", "Quilon  (Kollam)", "Rai-Bareilly", "Raichur", "Raigarh", "Raikot", "Raipur", "Rajamundri", "Rajapalayam",
            "Rajkot", "Rajpura", "Ramachandrapuram", "Ramanagaram", "Ramanathapuram", "Rameswaram", "Ramtek", "Rampur", "Rampurhat",
            "Ranchi", "Ranebennur", "Raniganj", "Raniganj  (U.P)", "Ranipet", "Ratlam", "Ratnagiri", "Ravulapalem", "Rayya", "Renigunta",
            "Rewa", "Rewari", "Rishikesh", "Robertganj-I", "Rohtak", "Roorkee", "Rourkela", "Rupnarayanpur", "", "Sachin", "Sagar  (MP)",
            "Saharanpur", "Sahnewal", "Sainthia", "Salem", "Samalkha", "Samalpatty", "Samana", "Samastipur", "Sambalpur", "Samrala  (MSTD)",
            "Sangareddy", "Sankaraidurg", "Sankarankoil", "Sankarnagar", "Sasaram", "Satara", "Sathiya  Mangalam", "Satna", "Sattur",
            "Savarkandla", "Secunderabad", "Sehore", "Seoni", "Shadnagar", "Shahabad  (Gulbarga)", "Shahjahanpur  (UP)", "Shencottah",
            "Shertallai", "Shikohabad", "Shillong", "Shimoga", "Shoranur", "Shrirampur", "Sibsagar", "Siddipet", "Sidhpur", "Sikar",
            "Silchar", "Simiri", "Simla", "Sindri", "Sirhind", "Sirkazhi", "Siripur  K.  Nagar", "Sirsa  (Haryana)", "Sirsi", "Sitapur",
            "Sivakasi", "Solapur", "Somarasampettai", "Sonepat", "Sreekariam", "Sriganganagar", "Srikakulam", "Srikalahasti", "Srinagar",
            "Srirangapatnam", "Srivilliputtur", "Sullur", "Sultanpur", "Sunabeda", "Sunam", "Sundergarh", "Surajpur  (Gaziabad)", "Surat",
            "Surendranagar", "Suri", "Sutrapada", "Sylvasa", "", "Tadepalligudem", "Tadpatri", "Talegaon", "Talod", "Talwandi  Bhai", "Tanuku",
            "Tellichery", "Tenali", "Tenkasi", "Thanjavur", "Theni", "Thiruvanandapuram", "Thodupuzha", "Tindivanam", "Tinsukia", "Tiruchengode",
            "Tirchy", "Tirumangalam", "Tirunelveli", "Tiruparaithurai", "Tirupathi", "Tirupur", "Tiruthani", "Tiruvallore", "Tiruvannamalai",
            "Tiruvarur", "Tiruverumbur", "Trichur", "Trikakkara  (CEPZ)", "Trippunithura", "Tumkur", "Tumsar", "Tuticorin", "Udaipur",
            "Udayamperoor", "Udgir", "Udhampur", "Udipi", "Udumalpet", "Ujjain", "Ulhasnagar", "Ullal", "Uluberia", "Upleta", "Uppala",
            "Uttarkashi", "Uttarsanda", "Vadad", "Vadagar", "Vadakkancherry", "Vadakkancherry  (Pgat)", "Vaikom", "Valapad", "Valia", "Valliur",
            "Valparai", "Valsad", "Vanasthalipuram", "Vaniyambadi", "Vapi", "Varanasi", "Vellakoil", "Vellore", "Velpur", "Veraval", "Vidisha",
            "Vijaywada", "Vikramasingapuram", "Vikrampur", "Villupuram", "Virajpet", "Viralimalai", "Viramgam", "Virudhunagar", "Vishakhapatnam",
            "Vishwakarma", "Visnagar", "Vyara", "Wada", "Wanaparthy", "Warangal", "Wardha", "White  Field", "Williamnagar", "Willington  Island",
            "Yamunanagar", "Yanam", "Zinzuwada", "Zira"
    };
    /**
     * Dial codes, matched to city by index. For example, index 1 is "Abohar" with "01634", index 6
     * is "Agra" with "0562", and index 7 is "Ahmedabad" with "079". Values are kept as strings so
     * that leading zeros and forms such as "03561-55" or "95-0251" are shown exactly as written.
     * This array must have at least as many entries as city. Otherwise selecting a city past its
     * end throws ArrayIndexOutOfBoundsException in onItemSelected.
     */
    String code[] = {
            "Code not Found", "01634", "08732", "08512", "0473", "0435", "0562", "079", "01675", "0241", "02631",
            "0389", "0145", "0724", "0488", "0492", "0571", "03561-55", "0532", "0477", "05962", "0144", "0484-62",
            "08856", "0171", "0484", "0477", "04634", "0251", "07774", "04174", "01765", "02792", "0183", "0416",
            "08944", "08924", "02692", "08554", "01932", "08857", "0341", "0484", "06764", "02836", "02646", "04177",
            "08463", "04173", "0478", "06182", "04566", "0834-760", "0472", "04282", "02632", "0240", "04296", "06782",
            "0497", "05192", "080", "03242", "08255", "06646", "0341", "02112", "01952", "01234", "06767", "02622",
            "0581", "06792", "01679", "0265", "03665", "02184", "02733-449", "01763", "05542", "0164", "01853",
            "01462", "06243", "0831", "08393", "02487", "03482", "0680", "06254", "05414", "08743", "06784", "08182",
            "0641", "07184", "05644", "02642", "08385", "04256", "0278", "01672-72", "0788", "08816", "07534", "02522",
            "01664", "0755", "0674", "02832", "02582", "08482", "06112", "07853", "01342", "0151", "01978", "02634",
            "08944", "04546", "06652", "03463", "03522", "03664", "05732", "0129", "07262", "0747", "0341", "0342",
            "07325", "0832", "033", "0495", "0497", "06582", "0488", "0172", "07172", "0482", "06542", "06811", "0487",
            "0479", "08113", "0487", "0485", "04144", "0240", "08156", "08262", "08646", "07162", "0481", "04114",
            "0474", "0451", "02355", "06540", "08194", "016696", "0671792", "01562", "0422", "03582", "0423", "0488",
            "08562", "0671", "02663", "06184", "06562", "0261", "06115", "06272", "0354", "08192", "08837", "02744",
            "0135", "020", "01336", "06432", "04561", "07272", "04258", "07722", "0326", "07292", "04342", "02713", "0836",
            "07522", "06762", "05642", "02824", "03662", "02562", "01675", "0651", "03174", "0373", "03862", "0451", "0361", "08119",
            "02714", "0251", "08644", "0788", "0343", "02892", "08812", "0484", "0424", "05742", "05688", "05278", "03174", "0129",
            "01639", "05180", "01638", "01632", "06455", "08372", "07132", "08546", "08641", "02836", "02712", "0481", "03592",
            "0631", "05183", "01191", "06532", "08728", "02672", "08274", "05414", "04285", "0551", "08155", "08674", "08624",
            "08472", "08355", "01953", "04119", "08552", "0863", "01874", "0124", "0487", "0361", "0751", "03673", "03224", "02676",
            "01972", "05282", "08712", "0122", "08192", "08172", "05722", "08375", "06546", "06224", "080", "02772", "08556", "0816",
            "08193", "01662", "07574", "01882", "08394", "04344", "0836", "040", "08414", "0230", "04862", "0385", "0731", "0488",
            "0360", "07572", "0761", "08544", "07782", "0671", "01624", "02431", "0141", "02992", "0257", "02482", "03561", "02833",
            "0191", "0657", "0341", "07414", "06754", "05452", "06854", "07432", "0361", "0326", "06645", "06534", "01592", "06767",
            "0291", "0376", "03652", "0181", "0285", "02764", "08382", "0884", "0484", "03552", "01733", "02764", "04114", "95-0251",
            "04112", "0484", "04257", "0499", "0491", "0512", "04652", "02691", "02164", "04368", "04565", "08722", "0184", "04324",
            "05744", "01922", "06452", "08626", "04896", "04256", "0261", "0479", "08712", "06727", "080", "06766", "05414", "07263",
            "08742", "01628", "0733", "0260", "08223", "08683", "04542", "02795", "0488", "0370", "08152", "08153", "0484", "0231",
            "0824", "08539", "06852", "05662", "08624", "08744", "08525", "0485", "01635", "0493", "0474", "0481", "04332",
            "08817", "03472", "08443", "02362", "04323", "0435", "0474", "0488", "0422", "08518", "03554", "01744",
            "04364", "02834", "", "08812", "05176", "02382", "08413", "95-02114", "0522", "0161", "", "01628", "08672",
            "08543", "08272", "044", "0452", "02168", "04114", "0490", "02844", "05672", "0488", "0493", "03512",
            "0431-82", "0674", "01905", "07422", "08232", "0824", "08252", "0493", "0499", "02591", "0479", "0492",
            "0832", "04114", "02148", "0565", "0478", "08593", "0121", "0821", "02762", "0452", "04172", "0342", "07324",
            "03222", "04892", "0233", "05442", "02774", "01232", "01636", "05412", "0172", "07532", "02822", "06252",
            "0487", "0484", "022", "04865", "04326", "0485", "0621", "0821", "", "01765", "0268", "04365", "04652",
            "08540", "01582", "0712", "0532", "05942", "08682", "04286", "02462", "08678", "08513", "04635", "08221",
            "08647", "0253", "02637", "06324", "04142", "0861", "011", "04148", "0471", "0168911", "0493", "0499",
            "08338", "08462", "01191", "", "02892", "0487", "08592", "0423", "02472", "0492", "02662", "0484", "04821",
            "08814", "04545", "02742", "0462", "0491", "02932", "04255", "0824-7", "0473", "01742", "0832", "04142",
            "04374", "06722", "04564", "02478", "0494", "02452", "0368", "0484", "02192", "02766", "08453", "0473",
            "0186", "0175", "0612", "07185", "0498", "08852", "0422-89", "0493", "0484", "04294", "02697", "02166",
            "06842", "05882", "05964", "04259", "0413", "0482", "0494", "04119", "08648", "0866", "0286", "03192",
            "0461", "0475", "9520", "06454", "08251", "08577", "0474", "0535", "08532", "07762", "01624", "0771",
            "0883", "04563", "0281", "01762", "08857", "08117", "04567", "04573", "07114", "02677", "03461", "0651",
            "08373", "0341", "05496", "04172", "07412", "02352", "08855", "01853", "08574", "07662", "01274", "01364",
            "05444", "01262", "01332", "0661", "0341", "", "0261", "07582", "0132", "01627", "03463", "0427", "01742",
            "04341", "01764", "06274", "0663", "01628", "08455", "04283", "04636", "0462", "06184", "02162", "04295",
            "07672", "04562", "02845", "040", "07562", "07692", "08548", "08474", "05842", "04633", "0478", "05676",
            "0364", "08182", "0492", "02422", "03772", "08457", "02767", "01572", "03842", "05362", "0177", "0326",
            "01763", "04363", "08738", "01666", "08384", "05862", "04562", "0217", "0431", "01264", "0471", "0154",
            "08942", "08578", "0194", "08236", "04563", "0422-88", "05362", "06853", "01676", "06622", "05736", "0261",
            "02752", "03462", "02876-833", "02639", "", "08818", "08558", "02580", "02770", "01684", "08819", "0490",
            "08644", "04633", "04362", "04546", "0471", "04862", "04147", "0374", "04288", "0431", "04549", "0462",
            "0431-83", "08574", "0421", "04118", "04116", "04175", "04366", "0431", "0487", "0484", "0484", "0816",
            "07183", "0461", "0294", "0484", "02385", "01992", "08252", "04252", "0734", "0251", "0824", "033", "02826",
            "0499", "01374", "0268", "02699-81", "08152", "0488", "0492", "04829", "0487", "02643", "04637", "04253-8",
            "02632", "040", "04174", "0260", "0542", "04257", "0416", "08819", "02876", "07592", "0866", "04646",
            "06768", "04146", "08274", "04339", "02715", "04562", "0891", "0141", "02765", "02626", "02526", "08543",
            "08712", "07152", "080-45", "03658", "0484", "01732", "0884", "079-84", "01682"

    };

    /**
     * Builds the screen in a fixed order: layout first, then the ad slots, then the view lookups,
     * and finally the spinner wiring. Each findViewById call depends on setContentView having run
     * already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first so AppCompatActivity can set up its window and any
        // saved state before the layout is attached.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the two ad templates, the name and code TextViews, the
        // spinner and the back image. The ids looked up below must exist in this layout, or the
        // lookups return null and later calls on them throw.
        setContentView(R.layout.activity_std_code);

        // This is the first ad slot. A new AdService is created for this single call and given the
        // activity as its context along with the template view it fills.
        TemplateView template = findViewById(R.id.my_template1);
        new AdService().nativeBannerAds(StdCode.this, template);

        // This is the second ad slot. It is filled by a different AdService method, again through
        // a fresh AdService instance. The two slots are independent, so removing one does not
        // affect the other.
        TemplateView template2 = findViewById(R.id.my_template);
        new AdService().rect_adservice(StdCode.this, template2);


        // These lookups store into fields rather than locals because onItemSelected writes to name
        // and cityCode long after onCreate has returned.
        name=findViewById(R.id.cityname);
        cityCode=findViewById(R.id.citycode);
        spin=findViewById(R.id.spinner);

        // The back arrow only needs a click listener, so a local variable is enough here.
        ImageView back=findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts NumberLocator as a new activity. finish() is not called, so this StdCode
                // instance stays on the back stack underneath it.
                Intent intent=new Intent(StdCode.this,NumberLocator.class);
                startActivity(intent);
            }
        });

        // Registers this activity as the listener before the adapter is attached, so selections
        // made through the list are delivered to onItemSelected.
        spin.setOnItemSelectedListener(this);
        // The raw ArrayAdapter shows each string of city with the platform's simple_spinner_item
        // row layout. The adapter positions match the city indices one to one because the array is
        // passed in whole and unchanged.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,city);
        // Sets a separate row layout for the open drop-down list. Without it, the open list would
        // reuse the compact closed-state layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching the adapter fills the spinner. From this point on, any selection reports a
        // position that indexes straight into both arrays.
        spin.setAdapter(adapter);
    }

    /**
     * The position i is used as the index into both parallel arrays, and the view and row id are
     * ignored. For example, if i is 1 the name view shows "Abohar" and the code view shows
     * "01634". If position 0 is reported, the screen shows the prompt "Select Your City" next to
     * "Code not Found".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // This reads from the array rather than from the selected view. The text shown therefore
        // always comes from city, even if the row layout were changed.
        name.setText(city[i]);
        // The same index is used here as in the line above. This is the only place where the
        // pairing between the two arrays is read, so any mismatch between them shows up here.
        cityCode.setText(code[i]);
    }

    /**
     * The listener interface requires this method. When the spinner reports no selection, the name
     * and code views keep whatever they last showed.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Replaces the default back handling. super.onBackPressed() is not called, so the system back
     * key does not close this activity. It opens NumberLocator the same way the on-screen back
     * arrow does.
     */
    @Override
    public void onBackPressed() {


        // A new NumberLocator instance is started on every back press. Because this activity is
        // not finished, each press adds another screen to the task.
        Intent intent = new Intent(this, NumberLocator.class);
        startActivity(intent);
    }

}
