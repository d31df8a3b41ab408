/*
 * Carries a customer's profile between the sign-up and profile forms and the services: personal
 * fields, an address, card and payment data, employee ticket rights and two service status flags.
 * Forms fill it through the seven-argument constructor or setParameters, and both make sure an
 * address exists to hold the zip code. Most members are plain getters and setters.
 * getCustomerProfileDto differs: it creates an empty profile on first read. equals compares every
 * instance field, while hashCode uses a subset that equals also checks, so equal objects still
 * hash alike.
 */
package com.obrodex.nsbmob.app.model.profile;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.model.travelcard.CustomerCardsDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class CustomerDto implements Serializable {
    /**
     * Fixed serial ID; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -222128933747420159L;

    @Expose private String cellphone; // mobilePhone
    @Expose private String firstName;
    @Expose private String lastName;
    @Expose private String password;
    @Expose private String email;
    @Expose private NSBDate birthdate;
    @Expose private AddressDto address;
    @Expose private int customerId;
    /**
     * Package-private, so classes in this package can set it directly without the setter.
     */
    boolean employeeTicket;

    List<TicketRight> relatedEmployeeTicketBearers;
    TicketRight ticketRight;
    /**
     * Both service flags start true and change only through their setters, so a freshly built
     * customer reports both services as working.
     */
    private boolean subscriptionServiceOk = true;
    private boolean cardServiceOk = true;
    @Expose private CustomerProfileDto customerProfileDto;

    @Expose private CustomerCardsDto customerCards;
    private List<CustomerPaymentAgreementDto> customerPaymentAgreements;

    /**
     * Leaves every field at its default: null references, customerId 0, employeeTicket false and
     * both service flags true.
     */
    public CustomerDto() {
    }

    /**
     * A new customer as the sign-up form gives it.
     */
    public CustomerDto(String email, String cellphone, String firstName, String lastName, NSBDate birthdate, String zipCode, String password) {
        // The password is not part of setParameters, so it is stored separately afterwards;
        // customerId stays 0 until setCustomerId is called.
        setParameters(email, cellphone, firstName, lastName, birthdate, zipCode);
        this.password = password;
    }

    /**
     * Sets the fields that the profile forms edit; the zip code goes into the address.
     */
    public void setParameters(String email, String cellphone, String firstName, String lastName, NSBDate birthdate, String zipCode) {
        this.email = email;
        this.cellphone = cellphone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthdate = birthdate;
        // Reuses an existing address so that only its zip code changes and whatever else it holds
        // survives an edit; a new AddressDto is made only when none exists yet.
        if (address == null) {
            address = new AddressDto();
        }
        address.setZipCode(zipCode);
    }

    public NSBDate getBirthdate() {
        return birthdate;
    }
    
    public void setBirthdate(NSBDate birthdate) {
        this.birthdate = birthdate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public CustomerCardsDto getCustomerCards() {
        return customerCards;
    }

    public void setCustomerCards(CustomerCardsDto customerCards) {
        this.customerCards = customerCards;
    }


    @Override
    public String toString() {
        // The password shows as **** whenever it is set, so this string never contains it.
        // Formatting the birthdate depends on NSBApplication.getContext().
        return "CustomerProfileDto [" + "email=" + email + ", mobilePhone=" + cellphone + ", firstName=" + firstName
                + ", lastName=" + lastName + ", birthDate="
                + (birthdate != null ? birthdate.formatDayForGui(NSBApplication.getContext()) : "null")
                + ", password=" + (password != null ? "****" : "null") + "]";
    }

    public void setAddress(AddressDto address) {
        this.address = address;
    }

    public AddressDto getAddress() {
        return address;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public boolean isSubscriptionServiceOk() {
        return subscriptionServiceOk;
    }

    public void setSubscriptionServiceOk(boolean success) {
        subscriptionServiceOk = success;
    }

    public boolean isCardServiceOk() {
        return cardServiceOk;
    }

    public void setCardServiceOk(boolean success) {
        cardServiceOk = success;
    }

    public void setCustomerProfileDto(CustomerProfileDto customerProfileDto) {
        this.customerProfileDto = customerProfileDto;
    }

    public CustomerProfileDto getCustomerProfileDto() {
        // Callers never get null here. This read stores a new empty profile, so equals against a
        // copy whose profile is still null flips from true to false after the call.
        if (customerProfileDto == null) {
            customerProfileDto = new CustomerProfileDto();
        }
        return customerProfileDto;
    }

    public List<CustomerPaymentAgreementDto> getCustomerPaymentAgreements() {
        return customerPaymentAgreements;
    }

    public void setCustomerPaymentAgreements(List<CustomerPaymentAgreementDto> customerPaymentAgreements) {
        this.customerPaymentAgreements = customerPaymentAgreements;
    }

    public boolean isEmployeeTicket() {
        return employeeTicket;
    }

    public void setEmployeeTicket(boolean employeeTicket) {
        this.employeeTicket = employeeTicket;
    }

    public List<TicketRight> getRelatedEmployeeTicketBearers() {
        return relatedEmployeeTicketBearers;
    }

    public void setRelatedEmployeeTicketBearers(final List<TicketRight> relatedEmployeeTicketBearers) {
        this.relatedEmployeeTicketBearers = relatedEmployeeTicketBearers;
    }

    public TicketRight getTicketRight() {
        return ticketRight;
    }

    public void setTicketRight(final TicketRight ticketRight) {
        this.ticketRight = ticketRight;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomerDto that = (CustomerDto) o;

        // The primitive fields are compared first; a mismatch there returns before any string or
        // object comparison runs.
        if (customerId != that.customerId) {
            return false;
        }
        if (subscriptionServiceOk != that.subscriptionServiceOk) {
            return false;
        }
        if (cardServiceOk != that.cardServiceOk) {
            return false;
        }
        if (employeeTicket != that.employeeTicket) {
            return false;
        }
        // Each object field follows the same pattern: two nulls count as equal, a null against a
        // value is unequal, and otherwise the field's own equals decides. The two lists compare
        // element by element, in order.
        if (cellphone != null ? !cellphone.equals(that.cellphone) : that.cellphone != null) {
            return false;
        }
        if (email != null ? !email.equals(that.email) : that.email != null) {
            return false;
        }
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) {
            return false;
        }
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) {
            return false;
        }
        if (birthdate != null ? !birthdate.equals(that.birthdate) : that.birthdate != null) {
            return false;
        }
        if (password != null ? !password.equals(that.password) : that.password != null) {
            return false;
        }
        if (customerProfileDto != null ? !customerProfileDto.equals(that.customerProfileDto)
                : that.customerProfileDto != null) {
            return false;
        }
        if (customerCards != null ? !customerCards.equals(that.customerCards) : that.customerCards != null) {
            return false;
        }
        if (address != null ? !address.equals(that.address) : that.address != null) {
            return false;
        }
        if (customerPaymentAgreements != null ?
                !customerPaymentAgreements.equals(that.customerPaymentAgreements) :
                that.customerPaymentAgreements != null) {
            return false;
        }
        if (ticketRight != null ? !ticketRight.equals(that.ticketRight) : that.ticketRight != null) {
            return false;
        }
        return relatedEmployeeTicketBearers != null ? relatedEmployeeTicketBearers.equals(that.relatedEmployeeTicketBearers) : that.relatedEmployeeTicketBearers == null;
    }

    /**
     * Uses only fields whose equality is decided by equals above, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        // Starts from customerId and folds in each field as 31 * result + value, with booleans as
        // 1 or 0 and null strings as 0. For example, customerId 2 with subscriptionServiceOk true
        // gives 2, then 31*2+1 = 63. The int arithmetic wraps on overflow, which only changes the
        // value and never throws.
        int result = customerId;
        result = 31 * result + (subscriptionServiceOk ? 1 : 0);
        result = 31 * result + (cardServiceOk ? 1 : 0);
        result = 31 * result + (employeeTicket ? 1 : 0);
        result = 31 * result + (cellphone != null ? cellphone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        return result;
    }
}
