/*
 * Maps a user_t row holding login, secret-answer, birth-date and money fields. It owns lazily
 * fetched many-to-one links to a secret question and a course through the secret_question_id and
 * course_id columns. The transaction and goal lists are inverse sides mapped by each child's
 * userEntity field, so a child's foreign key is set on the child, not by adding to these lists. No
 * field has an initializer, so every column declared non-null must be filled before saving.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Generated equals, hashCode and toString skip both lists but still cover questionEntity and
 * courseEntity, which may be lazy proxies; QuestionEntity excludes its user list, so that pair
 * does not recurse.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "user_t")
public class UserEntity {
	
	//ユーザーID
		@Id
		@GeneratedValue(strategy = GenerationType.IDENTITY)
		@Column(name = "user_id")
	    private Long userId;
		
		
	//ユーザー名
		@Column(name = "user_name", nullable = false, length = 100)
		private String userName;
		
	//メールアドレス
		@Column(name = "mail_address", nullable = false)
		private String mailAddress;
		
	//パスワード
		@Column(name = "password",nullable = false)
		private String password;
	
	//秘密の質問の答え
		@Column(name = "secret_answer", nullable = false, length = 100)
		private String secretQuestionAnswer;
		
	//生年月日
		@Column(name = "birth_date", nullable = false)
		private LocalDate birthDate;
		
	//ユーザーの貯金
		@Column(name = "saving",nullable = false)
		private Integer saving;
		
	//ユーザーの年収
		@Column(name = "annual_income",nullable = false)
		private Integer annualIncome;
	
	//ユーザーの月予算
		@Column(name = "monthly_budget", nullable = false)
		private Integer monthlyBudget;
		
	//削除フラグ
		@Column(name = "delete_flag", nullable = false)
		private Integer deleteFlag;
		
	//履歴とのリレーション
	@OneToMany(mappedBy = "userEntity")
	@ToString.Exclude // 相互参照で toString / hashCode が終わらなくならないように除外する
	@EqualsAndHashCode.Exclude
	private List<TransactionEntity> transactionEntityList;
		
	//秘密の質問とのリレーション
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secret_question_id")
	private QuestionEntity questionEntity;
	
	//目標とのリレーション
	@OneToMany(mappedBy = "userEntity")
	@ToString.Exclude // 相互参照で toString / hashCode が終わらなくならないように除外する
	@EqualsAndHashCode.Exclude
	private List<GoalEntity> goalEntityList;
	
	//コースとのリレーション
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "course_id")
	private CourseEntity courseEntity;
		
	
}
