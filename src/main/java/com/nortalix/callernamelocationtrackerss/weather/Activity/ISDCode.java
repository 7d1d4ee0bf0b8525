/*
 * Supplies StdCode with a country list and the matching international dialling codes, so the same
 * screen serves countries instead of cities. The arrays are set in an instance initializer, which
 * Java runs while the object is being constructed, so both are in place before any lifecycle
 * method such as onCreate. For example, index 1, Afghanistan, pairs with "+93", and the prompt at
 * index 0 pairs with "Code not Found". The two arrays must keep the same length and order.
 * Inserting a country means inserting its code at the same index; otherwise every later country is
 * paired with its neighbour's code.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

/**
 * StdCode's screen for countries: the spinner lists countries and the code view shows the
 * international dialling code. Only the two parallel tables differ; layout, spinner, back arrow and
 * back key (both open NumberLocator) come from StdCode.
 */
public class ISDCode extends StdCode {
    {
        // Same pairing as StdCode: index i of city goes with index i of code, index 0 is the prompt.
        city = new String[]{
            "Select Your Country", "Afghanistan", "Albania", "Algeria", "Andorra", "Angola",
            "Antigua and Barbuda", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan",
            "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize",
            "Benin", "Bhutan", "Bolivia", "Bosnia and Herzegovina", "Botswana", "Brazil", "Brunei",
            "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Canada", "Cape Verde",
            "Central African Republic", "Chad", "Chile", "China", "Colombia", "Comoros", "Congo",
            "Costa Rica", "Croatia", "Cuba", "Cyprus", "Czech Republic", "DR Congo", "Denmark",
            "Djibouti", "Dominica", "Dominican Republic", "Ecuador", "Egypt", "El Salvador",
            "Equatorial Guinea", "Eritrea", "Estonia", "Eswatini", "Ethiopia", "Fiji", "Finland",
            "France", "Gabon", "Gambia", "Georgia", "Germany", "Ghana", "Greece", "Grenada",
            "Guatemala", "Guinea", "Guinea-Bissau", "Guyana", "Haiti", "Honduras", "Hong Kong",
            "Hungary", "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland", "Israel",
            "Italy", "Ivory Coast", "Jamaica", "Japan", "Jordan", "Kazakhstan", "Kenya",
            "Kiribati", "Kuwait", "Kyrgyzstan", "Laos", "Latvia", "Lebanon", "Lesotho", "Liberia",
            "Libya", "Liechtenstein", "Lithuania", "Luxembourg", "Madagascar", "Malawi",
            "Malaysia", "Maldives", "Mali", "Malta", "Marshall Islands", "Mauritania", "Mauritius",
            "Mexico", "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Morocco",
            "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal", "Netherlands", "New Zealand",
            "Nicaragua", "Niger", "Nigeria", "North Korea", "North Macedonia", "Norway", "Oman",
            "Pakistan", "Palau", "Palestine", "Panama", "Papua New Guinea", "Paraguay", "Peru",
            "Philippines", "Poland", "Portugal", "Qatar", "Romania", "Russia", "Rwanda",
            "Saint Kitts and Nevis", "Saint Lucia", "Saint Vincent and the Grenadines", "Samoa",
            "San Marino", "Sao Tome and Principe", "Saudi Arabia", "Senegal", "Serbia",
            "Seychelles", "Sierra Leone", "Singapore", "Slovakia", "Slovenia", "Solomon Islands",
            "Somalia", "South Africa", "South Korea", "South Sudan", "Spain", "Sri Lanka", "Sudan",
            "Suriname", "Sweden", "Switzerland", "Syria", "Taiwan", "Tajikistan", "Tanzania",
            "Thailand", "Timor-Leste", "Togo", "Tonga", "Trinidad and Tobago", "Tunisia", "Turkey",
            "Turkmenistan", "Tuvalu", "Uganda", "Ukraine", "United Arab Emirates",
            "United Kingdom", "United States", "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City",
            "Venezuela", "Vietnam", "Yemen", "Zambia", "Zimbabwe"
        };
        // Each code is a plus sign and digits. Some places in the +1 zone carry an area code after
        // a hyphen, as in "+1-268" for Antigua and Barbuda, while Canada and the United States
        // both have a plain "+1". Other codes repeat too: "+7" is used for both Kazakhstan and
        // Russia, and "+39" for both Italy and Vatican City. So a code cannot be traced back to a
        // single country, and the pairing holds only by index.
        code = new String[]{
            "Code not Found", "+93", "+355", "+213", "+376", "+244", "+1-268", "+54", "+374",
            "+61", "+43", "+994", "+1-242", "+973", "+880", "+1-246", "+375", "+32", "+501",
            "+229", "+975", "+591", "+387", "+267", "+55", "+673", "+359", "+226", "+257", "+855",
            "+237", "+1", "+238", "+236", "+235", "+56", "+86", "+57", "+269", "+242", "+506",
            "+385", "+53", "+357", "+420", "+243", "+45", "+253", "+1-767", "+1-809", "+593",
            "+20", "+503", "+240", "+291", "+372", "+268", "+251", "+679", "+358", "+33", "+241",
            "+220", "+995", "+49", "+233", "+30", "+1-473", "+502", "+224", "+245", "+592", "+509",
            "+504", "+852", "+36", "+354", "+91", "+62", "+98", "+964", "+353", "+972", "+39",
            "+225", "+1-876", "+81", "+962", "+7", "+254", "+686", "+965", "+996", "+856", "+371",
            "+961", "+266", "+231", "+218", "+423", "+370", "+352", "+261", "+265", "+60", "+960",
            "+223", "+356", "+692", "+222", "+230", "+52", "+691", "+373", "+377", "+976", "+382",
            "+212", "+258", "+95", "+264", "+674", "+977", "+31", "+64", "+505", "+227", "+234",
            "+850", "+389", "+47", "+968", "+92", "+680", "+970", "+507", "+675", "+595", "+51",
            "+63", "+48", "+351", "+974", "+40", "+7", "+250", "+1-869", "+1-758", "+1-784",
            "+685", "+378", "+239", "+966", "+221", "+381", "+248", "+232", "+65", "+421", "+386",
            "+677", "+252", "+27", "+82", "+211", "+34", "+94", "+249", "+597", "+46", "+41",
            "+963", "+886", "+992", "+255", "+66", "+670", "+228", "+676", "+1-868", "+216", "+90",
            "+993", "+688", "+256", "+380", "+971", "+44", "+1", "+598", "+998", "+678", "+39",
            "+58", "+84", "+967", "+260", "+263"
        };
    }
}
